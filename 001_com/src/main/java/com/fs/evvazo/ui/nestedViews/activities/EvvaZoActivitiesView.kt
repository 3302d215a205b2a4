/*
 * Contract for a screen that shows error or success messages and exposes its hosting Activity.
 */
package com.fs.evvazo.ui.nestedViews.activities

import android.app.Activity

interface EvvaZoActivitiesView {
    fun showErrorMessage()
    fun showSuccessMessage()
    fun getViewActivity(): Activity
}
