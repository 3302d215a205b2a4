/*
 * Asks whether the CMR carries additional entries and requires an answer. The answer is stored as
 * a localized yes or no string, and leaving the page with Yes shows a contact-the-dispatcher
 * dialog.
 */
package com.fs.tms.ui.scenarios.epo

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel.Data.AdditionalParams
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class EpoUnloadingCmrPage : BasePage() {
    private lateinit var ynAdditionalNote: YesNoRadioView

    override fun getMessage(): String {
        if (ynAdditionalNote.isEmpty()) return getString(R.string.fill_out_the_form)
        return ""
    }

    override fun applyParams(paramsBuilder: AdditionalParams.Builder) {
        // The note is the text of R.string.yes or R.string.no, not a Boolean; an unanswered view
        // would fall through to no.
        paramsBuilder.setCmrNote(
            if (ynAdditionalNote.isYesSelected)
                getString(R.string.yes)
            else getString(R.string.no)
        )
    }

    override fun onInitialize() {
        addContentView(createLabel(R.string.AreAdditionalEntriesInCMR))
        ynAdditionalNote = createTextButtonEmpty()
        ynAdditionalNote.noRadioBtn.contentDescription = "ADDITIONAL_CRM_ENTRIES-NO"
        addContentView(ynAdditionalNote)
    }

    override fun onPageHidden() {
        if (ynAdditionalNote.isYesSelected) {
            // The dialog is shown before super.onPageHidden runs.
            okDialog(getString(R.string.contact_the_dispatcher))
        }
        super.onPageHidden()
    }

    companion object
}
