/*
 * Builds the unloading page that asks whether the CMR carries an additional note. Answering yes
 * uses one group holding a note field and a second yes/no question about confirmation from the
 * office. getMessage checks the answers in a fixed order and returns the first warning text that
 * applies, or an empty string, while applyParams copies the note into the event parameters.
 */
package com.fs.tms.ui.scenarios.robano

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class RobanoUnloadingCmrPage : BasePage() {

    private lateinit var fieldNote: ScenarioEditText
    private lateinit var ynConfirmation: YesNoRadioView
    private lateinit var ynAdditionalNote: YesNoRadioView

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // The note is written whatever the first answer is, so text typed before switching to no
        // is still sent.
        paramsBuilder.setCmrNote(fieldNote.getNullableValue())
    }

    override fun getMessage(): String {
            // Checked in this order: with yes and confirmation no, the third branch returns
            // wait_for_confirmation, while answering no skips both later branches and returns an
            // empty string.
            if (ynAdditionalNote.isEmpty()) {
                return this.getString(R.string.CheckThatAreAdditionalNoteInCMR)
            } else if (ynAdditionalNote.isYesSelected && ynConfirmation.isEmpty()) {
                return this.getString(R.string.confirm_from_office)
            } else if (ynAdditionalNote.isYesSelected && ynConfirmation.isNoSelected) {
                return this.getString(R.string.wait_for_confirmation)
            }
            return ""
        }

    override fun onInitialize() {

        ynAdditionalNote = createTextButtonEmpty()

        /*
         * YES SECTION
         */
        fieldNote = createField()

        /*
         * Communication section
         */
        ynConfirmation = createTextButtonEmpty()

        /*
         * CREATING MAIN LAYOUT
         */
        val yesLayout = createLinearLayout()
        yesLayout.addView(fieldNote)
        yesLayout.addView(createLabel(R.string.is_confirm_from_office_to_continue))
        yesLayout.addView(ynConfirmation)
        // The same group is also passed to addViews below, so it belongs both to the page and to
        // the widget.
        ynAdditionalNote.yesLayout = yesLayout

        val label = createLabel(R.string.AreAdditionalNoteInCMR)
        addViews(label, ynAdditionalNote, yesLayout)
    }

}
