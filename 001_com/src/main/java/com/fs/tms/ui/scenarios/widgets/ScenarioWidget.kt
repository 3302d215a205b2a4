/*
 * Common contract for form widgets: key, required flag, emptiness and error display.
 */
package com.fs.tms.ui.scenarios.widgets

import android.view.View

interface ScenarioWidget {

    var key:String
    var required:Boolean

    val view: View get() = this as View

    fun isEmpty():Boolean
    fun setErrorMsg(error: CharSequence?) {}

}
