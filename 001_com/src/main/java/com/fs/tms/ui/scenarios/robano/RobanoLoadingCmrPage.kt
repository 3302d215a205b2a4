/*
 * Asks whether the load matches the order and, if it does not, whether the office confirmed it.
 * The page only gates progress and writes no parameters.
 */
package com.fs.tms.ui.scenarios.robano

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class RobanoLoadingCmrPage : BasePage() {

    private lateinit var compatibleQuestion: YesNoRadioView
    private lateinit var confirmationQuestion: YesNoRadioView

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // do nothing
    }

    override fun getMessage(): String {
        if (compatibleQuestion.isEmpty()) return getString(R.string.fill_out_the_form)
        // An empty confirmation and a No confirmation both block. Answering No to compatibility
        // and leaving confirmation unanswered returns the confirmation message, while Yes to
        // compatibility passes whatever the confirmation holds.
        if (compatibleQuestion.isNoSelected && !confirmationQuestion.isYesSelected)
            return getString(R.string.get_confirmation_from_office)
        return ""
    }

    override fun onInitialize() {
        compatibleQuestion = createTextButtonEmpty()
        confirmationQuestion = createTextButtonEmpty()

        val questionLayout = createLinearLayout()
        questionLayout.apply {
            addView(createLabel(R.string.contact_with_office))
            addView(createLabel(R.string.have_you_got_confirmation_from_office))
            addView(confirmationQuestion)
        }
        // The office contact labels and the confirmation question form the layout handed to
        // compatibleQuestion as its no layout.
        compatibleQuestion.noLayout = questionLayout

        addViews(
            createLabel(R.string.enter_time_of_loading_to_cmr),
            createLabel(R.string.is_load_compatible_with_order),
            compatibleQuestion,
            questionLayout,
        )
    }
}
