/*
 * Runs the loading flow as four pages in order: documents, weight, quantity check, then an
 * optional documentation photo. It also supplies loading-specific labels for the summary.
 */
package com.fs.tms.ui.scenarios.gwizdek

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.PhotoPage
import loadingItems.SummaryRowBuilder

internal class GwizdekLoading : BaseScenario() {
    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        // Passes itself so that the summary texts can resolve string resources through this
        // scenario.
        return LoadingSummaryTexts(additionalParams, this)
    }

    override fun getPages(): Array<BasePage> = arrayOf(
            // Ask for documents
            GwizdekDocumentsLoadingPage(),
            // Ask for weight
            GwizdekWeightPage(),
            // Ask for quantity check
            GwizdekCmrInfoPage(),
            // Ask for photo
            PhotoPage.create(
                required = false,
                text = R.string.photo_page_make_documentation
            )
        )
}
