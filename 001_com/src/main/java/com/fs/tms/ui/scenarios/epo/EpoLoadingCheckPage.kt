/*
 * Shows the final EPO loading text, converted from HTML, in a normal typeface. It writes no
 * parameters and its getMessage always returns an empty string, so it never raises a prompt.
 */
package com.fs.tms.ui.scenarios.epo

import android.graphics.Typeface
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import app.util2.AndroidUtil

class EpoLoadingCheckPage : BasePage() {
    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        //nothing to save here
    }

    override fun getMessage(): String {
        return ""
    }

    override fun onInitialize() {
        val message = getString(R.string.epoCheckPageText)
        val lbl = createLabel(AndroidUtil.fromHtml2(message))
        // The style is set to NORMAL after creation, replacing whatever style createLabel gave the
        // label.
        lbl.setTypeface(null, Typeface.NORMAL)

        addContentView(lbl)
    }

    companion object
}
