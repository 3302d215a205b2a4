/*
 * Defines the unloading scenario with two pages, CMR verification and then a photo page, plus a
 * summary builder that overrides only the photos and CMR issues labels.
 */
package com.fs.tms.ui.scenarios.babinski

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.CmrVerificationPage
import com.fs.tms.ui.scenarios.pages.PhotoPage
import loadingItems.SummaryRowBuilder

class BabinskiUnloading : BaseScenario() {
    /**
     * Holds the scenario so the overridden labels can be localized through its getString; every
     * other label comes from SummaryRowBuilder unchanged.
     */
    private class UnloadingSummary(
        params: ChangeRouteEventStatusModel.Data.AdditionalParams,
        private val unloading: BabinskiUnloading
    ) : SummaryRowBuilder(params) {
        override fun photosCountLabel(): String {
            return unloading.getString(R.string.summary_photos)
        }

        override fun cmrNoteLabel(): String {
            return unloading.getString(R.string.summary_cmr_issues)
        }
    }

    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        return UnloadingSummary(additionalParams, this)
    }

    /**
     * Unlike the loading scenario, the photo page here is created with true and with both a
     * document-photo and a photo prompt.
     */
    override fun getPages(): Array<BasePage> {
        return arrayOf(
            CmrVerificationPage(),
            PhotoPage.create(true, R.string.gwizdek_take_document_photo, R.string.gwizdek_take_photo)
        )
    }
}
