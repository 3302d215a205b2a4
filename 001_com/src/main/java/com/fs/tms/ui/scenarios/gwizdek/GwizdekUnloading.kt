/*
 * Runs the unloading flow as a CMR verification page followed by a required documentation photo
 * page with its own alert text. It also supplies unloading labels for the summary.
 */
package com.fs.tms.ui.scenarios.gwizdek

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.CmrVerificationPage
import com.fs.tms.ui.scenarios.pages.PhotoPage
import loadingItems.SummaryRowBuilder

internal class GwizdekUnloading : BaseScenario() {
    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        // Passes itself so that the summary texts can read string resources through this scenario.
        return UnloadingSummaryTexts(additionalParams, this)
    }

    override fun getPages(): Array<BasePage> = arrayOf(
            // Ask about cmr verification
            CmrVerificationPage(),
            // Ask about documents photos
            PhotoPage.create(
                required = true,
                text = R.string.gwizdek_take_document_photo,
                alert = R.string.gwizdek_take_photo
            )
        )

}
