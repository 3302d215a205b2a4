/*
 * Shows a single centered label parsed from HTML in legacy mode and collects nothing. applyParams
 * adds no fields, and getMessage always returns an empty string, as the other pages do when their
 * checks pass.
 */
package com.fs.tms.ui.scenarios.intra

import android.view.Gravity
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import androidx.core.text.HtmlCompat

class IntraCmrAlertPage : BasePage() {

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // not required
    }

    override fun getMessage(): String = ""

    override fun onInitialize() {
        addContentView(createLabel(HtmlCompat.fromHtml(getString(R.string.cmr_alert_message), 0))
                .also { it.gravity = Gravity.CENTER_HORIZONTAL })
    }
}
