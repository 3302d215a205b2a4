/*
 * Asks whether there are objections. The description field and the follow-up confirmation question
 * sit in one layout, which is registered as the yes-side layout of the first question. getMessage
 * walks the answers in order to pick a prompt, and applyParams sends only the description as the
 * documents note.
 */
package com.fs.tms.ui.scenarios.robano

import android.view.ViewGroup
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class ObjectionsPage : BasePage() {

    private lateinit var objectionsQuestion: YesNoRadioView
    private lateinit var followUpQuestion: YesNoRadioView
    private lateinit var objectionsDescription: ScenarioEditText

    override fun onInitialize() {
        objectionsQuestion = createTextButtonEmpty()
        followUpQuestion = createTextButtonEmpty()
        objectionsDescription = createField()

        // Shown only when the objections question is answered with "yes"
        val conditionalPart: ViewGroup = createLinearLayout()
        conditionalPart.addView(createLabel(R.string.objections_decription))
        conditionalPart.addView(objectionsDescription)
        conditionalPart.addView(createLabel(R.string.is_confirm_from_office_to_continue))
        conditionalPart.addView(followUpQuestion)
        // The conditional layout is still added to the page below, after the question, so this
        // assignment only ties its visibility to the yes answer.
        objectionsQuestion.yesLayout = conditionalPart

        addViews(createLabel(R.string.objections_question), objectionsQuestion, conditionalPart)
    }

    override fun getMessage(): String {
        // Checks run in order. No answer gives the fill-out prompt. Yes with an empty description
        // also gives the fill-out prompt. Yes with a description but the follow-up not answered
        // yes (no or unanswered) gives the wait-for-confirmation text. A no answer gives an empty
        // message.
        return if (objectionsQuestion.isEmpty()) getString(R.string.fill_out_the_form) else if (objectionsQuestion.isYesSelected) (if (objectionsDescription.isNullValue()) getString(R.string.fill_out_the_form) else if (objectionsQuestion.isYesSelected && followUpQuestion.getAnswer() != true) getString(R.string.wait_for_confirmation) else "") else ""
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // The note is sent whatever the objections answer is.
        paramsBuilder.setDocumentsNote(objectionsDescription.getNullableValue())
    }
}
