/*
 * Supplies an unloading scenario as four pages in fixed order (way, weight, CMR, photos). It also
 * builds the scenario's summary rows from the AdditionalParams those pages fill. The nested
 * builder adds rows in a set order and takes two of its labels from the scenario's string
 * resources.
 */
package com.fs.tms.ui.scenarios.jamoxexpol

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import loadingItems.SummaryRowBuilder

class JamoxExpolUnloading : BaseScenario() {
    override fun createSummaryData(
        additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams,
    ): SummaryRowBuilder = JamoxExpolUnloadingStep(additionalParams, this)

    override fun getPages(): Array<BasePage> = arrayOf(
        JamoxExpolUnloadingWayPage(),
        JamoxExpolUnloadingWeightPage(),
        JamoxExpolUnloadingCmrPage(),
        JamoxExpolUnloadingPhotoPage(),
    )

    /**
     * Keeps the scenario only to resolve label strings through its getString.
     */
    private class JamoxExpolUnloadingStep(
        params: ChangeRouteEventStatusModel.Data.AdditionalParams,
        private val unloading: JamoxExpolUnloading,
    ) : SummaryRowBuilder(params) {

        override fun populateRows() {
            addUnloadingType()
            addUnloadingUnderControl()
            addDocTypesDifferenceList()
            addCmrNote()
            addPhotos()
            // The rows above are added unconditionally, but an absent or empty documents note
            // yields no row at all.
            if (!params.documentsNote.isNullOrEmpty()) {
                addDocumentsNote()
            }
        }

        override fun cmrNoteLabel(): String {
            return unloading.getString(R.string.cmr_confirmed_question)
        }

        override fun photosCountLabel(): String {
            return unloading.getString(R.string.document_photos)
        }
    }
}
