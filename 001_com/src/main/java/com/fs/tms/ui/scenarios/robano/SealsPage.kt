/*
 * Builds a page asking whether the goods are sealed, with a seal-numbers field grouped under the
 * yes answer. getMessage asks for the form to be filled until the question is answered and, after
 * yes, until the numbers are not blank. applyParams sends the field's value as the goods-protected
 * comment.
 */
package com.fs.tms.ui.scenarios.robano

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class SealsPage : BasePage() {

    private lateinit var sealsQuestion: YesNoRadioView
    private lateinit var sealsNumbers: ScenarioEditText

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // Sent whatever the answer is, so text left in the field after choosing no is still
        // included.
        paramsBuilder.setGoodsProtectedComment(sealsNumbers.getNullableValue())
    }

    override fun getMessage(): String = when {
            sealsQuestion.getAnswer() == null -> this.getString(R.string.fill_out_the_form)
            // Only true with blank text blocks; a false answer, or text that is null, returns an
            // empty string.
            sealsQuestion.getAnswer() == true && sealsNumbers.text?.isBlank() == true -> this.getString(R.string.fill_out_the_form)
            else -> ""
        }

    override fun onInitialize() {

        /*
         * Creating yes/no question
         */
        sealsQuestion = createTextButtonEmpty()

        /*
         * Seals number
         */
        sealsNumbers = createField()

        /*
         * Yes menu
         */
        val yesLayout = createLinearLayout()
        yesLayout.addView(createLabel(R.string.enter_seals_numbers))
        yesLayout.addView(sealsNumbers)
        sealsQuestion.yesLayout = yesLayout

        /*
         * CREATING MAIN LAYOUT
         */
        val label = createLabel(R.string.seals_question)
        addViews(label, sealsQuestion, yesLayout)
    }
}
