/*
 * This is the last Matex loading page, an optional free-text comment passed to the builder as the
 * documents note.
 */
package com.fs.tms.ui.scenarios.matex

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText

class MatexLoading7Page : BasePage() {
    private lateinit var notes: ScenarioEditText

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setDocumentsNote(notes.getNullableValue())
    }

    override fun getMessage(): String {
        // Always empty, so a blank comment never holds the page back from completing.
        return ""
    }

    override fun onInitialize() {
        addContentView(createLabel(R.string.CommentsWithColon))
        notes = createField()
        addContentView(notes)
    }
}
