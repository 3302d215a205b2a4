/*
 * Common contract for scenario form inputs; asView casts the implementer, so it must be a View.
 */
package com.fs.tms.ui.scenarios.widgets

import android.view.View

interface IBaseField {
    fun asView(): View{
        return this as View
    }

    var key: String

    var required: Boolean

    fun isEmpty(): Boolean

    fun setErrorMsg(text: CharSequence?) {}
}
