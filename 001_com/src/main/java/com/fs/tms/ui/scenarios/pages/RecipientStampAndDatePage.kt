/*
 * Shows a yes/no question whose text and rejection message arrive as string resource ids in the
 * arguments, and exports the answer as the stamp-with-date value.
 */
package com.fs.tms.ui.scenarios.pages

import android.os.Bundle
import androidx.annotation.StringRes
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel.Data.AdditionalParams
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class RecipientStampAndDatePage : BasePage() {

    private lateinit var yesNoConfirmation: YesNoRadioView

    override fun applyParams(paramsBuilder: AdditionalParams.Builder) {
        paramsBuilder.setStampRecipientWithDate(yesNoConfirmation.getAnswer())
    }

    override fun getMessage(): String {
        // No answer gives the fill-out prompt and a no answer gives the caller's rejection text,
        // so only yes passes. arguments is assumed present, which onInitialize enforces.
        return if (yesNoConfirmation.isEmpty()) getString(
            R.string.fill_out_the_form
        ) else if (yesNoConfirmation.isNoSelected) getString(
            arguments!!.getInt(BUNDLE_VALIDATION_FALSE_RESOURCE)
        ) else ""
    }

    override fun onInitialize() {
        // Throws when the page was built without arguments. Factory.create always supplies both
        // resource ids.
        if (arguments == null) throw IllegalStateException("No arguments!")
        addContentView(createLabel(arguments!!.getInt(BUNDLE_QUESTION_RESOURCE)))
        yesNoConfirmation = createTextButtonEmpty()
        // Gives the yes button a fixed content description that does not change with the displayed
        // language.
        yesNoConfirmation.yesRadioBtn.contentDescription = "DOC_INTEGRITY_CONFIRMATION-YES"
        addContentView(yesNoConfirmation)
    }

    companion object Factory {
        private const val BUNDLE_QUESTION_RESOURCE = "bundle_question_resource"
        private const val BUNDLE_VALIDATION_FALSE_RESOURCE = "bundle_validation_false_resource"

        fun create(
            @StringRes questionRes: Int,
            @StringRes validationFalseRes: Int
        ): RecipientStampAndDatePage {
            val page = RecipientStampAndDatePage()
            val arguments = Bundle()
            arguments.putInt(BUNDLE_QUESTION_RESOURCE, questionRes)
            arguments.putInt(BUNDLE_VALIDATION_FALSE_RESOURCE, validationFalseRes)
            page.arguments = arguments
            return page
        }
    }
}
