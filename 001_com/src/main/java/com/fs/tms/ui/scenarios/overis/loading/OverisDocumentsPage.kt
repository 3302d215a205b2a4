/*
 * Loading page that asks whether there were loading issues, with a cause comment and a checkbox
 * list of transport documents. The yes/no listener controls what is shown: either answer shows the
 * document list, yes also shows the comment field, and no hides that field and empties its text.
 * getMessage requires an answer and at least one document, plus a comment when yes is chosen.
 * applyParams writes the comment and the ticked document types.
 */
package com.fs.tms.ui.scenarios.overis.loading

import android.view.View
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.CheckBoxGroup
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.WidgetFactory
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class OverisDocumentsPage : BasePage() {
    /**
     * Getter, so every read calls getString again and returns a new array of labels.
     */
    private val documentNames: Array<String>
        get() = arrayOf(
            getString(R.string.cmr), getString(R.string.overisDeliveryNote),
            getString(R.string.frachtbrief), getString(R.string.lieferschein),
            getString(R.string.overisWz), getString(R.string.overisFvat), getString(R.string.overis_bordero)
        )

    private lateinit var loadingIssuesComment: ScenarioEditText
    private lateinit var documentsList: CheckBoxGroup
    private lateinit var loadingIssues: YesNoRadioView

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setComment(loadingIssuesComment.getValue())
        paramsBuilder.setDocTypes(documentsList.getSelectedArray())
    }

    override fun getMessage(): String =
        when {
            // The first matching case wins. With no answered and nothing ticked, the second check
            // returns fill_out_the_form. With no answered and one document ticked, the result is
            // an empty string whatever the comment holds.
            loadingIssues.isEmpty() -> getString(R.string.fill_out_the_form)
            documentsList.selected.isEmpty() -> getString(R.string.fill_out_the_form)
            (loadingIssues.isYesSelected
                    && loadingIssuesComment.isEmpty()) -> getString(R.string.fill_out_the_form)
            else -> ""
        }

    override fun onInitialize() {
        addContentView(createLabel(R.string.loadingIssues))

        val issueCauseLayout = createLinearLayout()
        issueCauseLayout.addView(createLabel(R.string.issueCause))
        loadingIssuesComment = createField()
        loadingIssuesComment.contentDescription = "loadingComment"
        issueCauseLayout.addView(loadingIssuesComment)
        // Both sections start hidden until the question is answered.
        issueCauseLayout.visibility = View.GONE

        val whatDocumentLayout = createLinearLayout()
        whatDocumentLayout.addView(
            createLabel(
                getString(R.string.WhatDocumentsYouHave)
            )
        )

        documentsList = createSpinnerFromStrings(documentNames)
        whatDocumentLayout.addView(documentsList)
        whatDocumentLayout.visibility = View.GONE

        loadingIssues = createTextButtonEmpty()
        loadingIssues.yesRadioBtn.contentDescription = "loadingIssuesYes"
        loadingIssues.noRadioBtn.contentDescription = "loadingIssuesNo"
        loadingIssues.setOnSelectionChangedListener { checked: Boolean ->
            if (checked) {
                issueCauseLayout.visibility = View.VISIBLE
                whatDocumentLayout.visibility = View.VISIBLE
            } else {
                issueCauseLayout.visibility = View.GONE
                // Emptying the text on no stops applyParams from sending a comment typed before
                // the answer was switched.
                loadingIssuesComment.setText("")
                whatDocumentLayout.visibility = View.VISIBLE
            }
        }
        addContentView(loadingIssues)
        addContentView(issueCauseLayout)
        addContentView(whatDocumentLayout)
    }
}
