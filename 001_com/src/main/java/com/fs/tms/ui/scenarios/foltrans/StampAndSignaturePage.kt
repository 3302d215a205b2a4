/*
 * Asks a yes/no question about a dated stamp and signature on the CMR and passes the answer to the
 * parameters builder. The form message stays non-empty until an answer is picked.
 */
package com.fs.tms.ui.scenarios.foltrans

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

internal class StampAndSignaturePage : BasePage() {
    lateinit var stampQ: YesNoRadioView

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setStampRecipient(stampQ.getAnswer())
    }

    override fun getMessage(): String = if (stampQ.isEmpty()) getString(R.string.fill_out_the_form) else ""

    override fun onInitialize() {
        val description = createLabel(R.string.has_cmr_date_sign)
        addContentView(description)
        stampQ = createTextButtonEmpty()
        // A no answer only shows a dialog asking for a signature with date; getMessage checks only
        // for emptiness, so no still lets the page pass.
        stampQ.setOnSelectionChangedListener { isYes ->
            if (!isYes) {
                okDialog(R.string.request_signature_with_date)
            }
        }
        addContentView(stampQ)
    }
}
