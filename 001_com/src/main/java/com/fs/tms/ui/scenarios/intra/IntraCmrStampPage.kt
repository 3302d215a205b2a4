/*
 * Asks whether the recipient stamped the CMR and sends the answer as a boolean. When No is chosen,
 * both onSubmit and setLoading ask for dispatcher confirmation in a dialog. skipNextConfirmation
 * links the two, so that a confirmation given in onSubmit lets the next setLoading pass without a
 * second dialog.
 */
package com.fs.tms.ui.scenarios.intra

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class IntraCmrStampPage : BasePage() {

    companion object

    private lateinit var cmrStampQuestion : YesNoRadioView
    /**
     * This flag is set only by a Yes in the onSubmit dialog and cleared by the first setLoading
     * that reads it, so it covers a single call.
     */
    private var skipNextConfirmation = false

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setStampRecipient(cmrStampQuestion.isYesSelected)
    }

    override fun getMessage(): String {
        if (cmrStampQuestion.isEmpty()) {
            return getString(R.string.fill_out_the_form)
        }
        return ""
    }

    override fun onSubmit() {
        // With Yes or no selection, the base submit runs at once. With No, the confirmation dialog
        // opens; declining shows the stamp alert and does not submit.
        if (cmrStampQuestion.isNoSelected) {
            yesNoDialog(getString(R.string.dispatcher_confirmation_question),
                    { _, _ ->
                        skipNextConfirmation = true
                        super@IntraCmrStampPage.onSubmit()
                    },
                    { _, _ ->
                        skipNextConfirmation = false
                        okDialog(R.string.cmr_stamp_alert_message)
                    })
        } else {
            super.onSubmit()
        }
    }

    override fun setLoading(loading: Boolean) {
        // already confirmed in onSubmit, so skip asking once more
        if (skipNextConfirmation) {
            skipNextConfirmation = false
            super.setLoading(loading)
        } else if (cmrStampQuestion.isNoSelected) {
            // Without a prior confirmation, No asks again here. Declining shows the contact
            // message and calls confirmExit instead of passing the loading state on.
            yesNoDialog(getString(R.string.dispatcher_confirmation_question),
                    { _, _ ->
                        super.setLoading(loading)
                    },
                    { _, _ ->
                        okDialog(R.string.contact_the_dispatcher)
                        confirmExit()
                    })
        } else {
            super.setLoading(loading)
        }
    }

    override fun onInitialize() {
        addContentView(createLabel(R.string.stamp_on_cmr_question))
        cmrStampQuestion = createTextButtonEmpty()
        cmrStampQuestion.yesRadioBtn.setTag("yes_cmr_stamp_tag")
        cmrStampQuestion.noRadioBtn.setTag("no_cmr_stamp_tag")
        // Tapping No also shows the stamp alert right away, before any submit.
        cmrStampQuestion.noRadioBtn.setOnClickListener { okDialog(R.string.cmr_stamp_alert_message) }
        cmrStampQuestion.yesRadioBtn.contentDescription = "intraCmrStampPageYesButton"
        cmrStampQuestion.noRadioBtn.contentDescription = "intraWeightPageNoButton"
        addContentView(cmrStampQuestion)
    }
}
