/*
 * Builds the summary rows for a Stando unloading from the collected params. Its CMR and photo
 * labels come from the owning StandoUnloading's string resources.
 */
package com.fs.tms.ui.scenarios.stando

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import loadingItems.SummaryRowBuilder

class StandoUnloadingStep(
    params: ChangeRouteEventStatusModel.Data.AdditionalParams,
    private val unloading: StandoUnloading,
) : SummaryRowBuilder(params) {

    override fun populateRows() {
        addUnloadingType()
        addDocTypesDifferenceList()
        addCmrNote()
        addPhotos()
        // The documents note row is added only when a note is present; null and empty notes both
        // skip it.
        if (!params.documentsNote.isNullOrEmpty()) {
            addDocumentsNote()
        }
    }

    override fun cmrNoteLabel() = unloading.getString(R.string.cmr_confirmed_question)

    override fun photosCountLabel(): String = unloading.getString(R.string.document_photos)
}
