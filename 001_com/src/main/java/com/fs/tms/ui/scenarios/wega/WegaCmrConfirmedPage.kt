/*
 * Shows a page with one yes/no question. getMessage returns a prompt when no answer is chosen and
 * another when No is chosen, so only Yes yields an empty message. The answer is stored through
 * setStampRecipientWithDate.
 */
package com.fs.tms.ui.scenarios.wega

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class WegaCmrConfirmedPage : BasePage() {

    private lateinit var confirmationQuestion: YesNoRadioView


    override fun getMessage(): String {
        if (confirmationQuestion.isEmpty())
            return getString(R.string.CheckThatIsConfirmedInCMR)
        else if (confirmationQuestion.isNoSelected) {
            return getString(R.string.YouMustGetConfirmationInCmr)
        }
        return ""
    }

    override fun onInitialize() {
        // The radio is created before the label but added after it, so the label still appears
        // above it.
        confirmationQuestion = createTextButtonEmpty()
        addContentView(createLabel(R.string.IsCommentInCmrConfirmation))
        addContentView(confirmationQuestion)
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setStampRecipientWithDate(confirmationQuestion.getAnswer())
    }
}
