/*
 * Shows a page that asks whether unloading had a problem, with a cause field tied to the "yes"
 * answer. onInitialize builds the radio pair and the comment block, links them through yesLayout,
 * then binds the listener. getMessage checks the answer and the cause text, and applyParams writes
 * the comment into the params. The listener clears the comment whenever "no" is chosen.
 */
package com.fs.tms.ui.scenarios.overis

import android.widget.LinearLayout
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

/**
 * The lateinit fields are assigned in onInitialize, so getMessage and applyParams must not run
 * before it.
 */
class OverisUnloadingCargo : BasePage() {
    private lateinit var unloadingProblem: YesNoRadioView
    private lateinit var unloadProblemComment: ScenarioEditText
    private lateinit var unloadProblemCommentLayout: LinearLayout

    override fun onInitialize() {

        with (createLinearLayout(true)) {
            addView(createLabel(getString(R.string.isUnloadingProblem)))

            unloadingProblem = createTextButtonEmpty()
            unloadingProblem.yesRadioBtn.contentDescription = "unloadingProblemYes"
            unloadingProblem.noRadioBtn.contentDescription = "unloadingProblemNo"
            addView(unloadingProblem)

            addContentView(this)
        }

        unloadProblemCommentLayout = createLinearLayout(true)
        unloadProblemComment = createField(getString(R.string.description), ScenarioEditText.FieldMode.STRING).apply {
            contentDescription = "unloadProblemText"
        }

        unloadProblemCommentLayout.addView(createLabel(getString(R.string.issueCause)))
        unloadProblemCommentLayout.addView(unloadProblemComment)

        addContentView(unloadProblemCommentLayout)

        // The comment block is only shown while "yes" is selected.
        unloadingProblem.yesLayout = unloadProblemCommentLayout

        // The listener is bound only after both unloadingProblem and unloadProblemComment exist,
        // because its handler touches the comment field.
        bindSelectionListener()
    }

    /**
     * Returns the form message when nothing is selected, or when "yes" is chosen with blank text
     * such as "   ". Choosing "no" gives an empty string whatever the field holds.
     */
    override fun getMessage(): String = if (unloadingProblem.isEmpty() || (unloadingProblem.isYesSelected && unloadProblemComment.text.isNullOrBlank())) getString(R.string.fill_out_the_form) else ""

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        with (paramsBuilder) {
            // The comment is sent whichever answer was chosen; after a "no" it relies on
            // onProblemChanged having already emptied the field.
            setComment(unloadProblemComment.text.toString())
        }
    }

    private fun bindSelectionListener() {
        unloadingProblem.setOnSelectionChangedListener { isYesSelected ->
            onProblemChanged(isYesSelected)
        }
    }

    /**
     * Clearing on "no" stops text typed during an earlier "yes" from reaching applyParams.
     */
    private fun onProblemChanged(isYesSelected: Boolean) {
        if (!isYesSelected) {
            unloadProblemComment.text = null
        }
    }
}
