/*
 * Defines the unloading scenario as damage, CMR and full documents pages, and builds a summary
 * whose comments row is labelled with the recipient name.
 */
package com.fs.tms.ui.scenarios.robano

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import loadingItems.SummaryRowBuilder

class RobanoUnloading : BaseScenario() {
    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        return UnloadingLabels(additionalParams, this)
    }

    /**
     * RobanoDocumentsPage keeps its default cmrOnly of false, so its print, other and note widgets
     * are created here.
     */
    override fun getPages(): Array<BasePage> = arrayOf(
            RobanoDamagePage(),
            RobanoUnloadingCmrPage(),
            RobanoDocumentsPage()
        )

    class UnloadingLabels(
        params: ChangeRouteEventStatusModel.Data.AdditionalParams,
        private val unloading: RobanoUnloading
    ) :
        SummaryRowBuilder(params) {

        override fun commentsLabel(): String {
            return unloading.getString(R.string.recipient_name)
        }

        // Builds the summary from five rows in this fixed order: goods damage, CMR note, document
        // types, photos and documents note.
        override fun populateRows() {
            addGoodsDamaged()
            addCmrNote()
            addDocTypes()
            addPhotos()
            addDocumentsNote()
        }
    }
}
