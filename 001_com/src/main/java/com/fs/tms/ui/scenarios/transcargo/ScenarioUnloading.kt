/*
 * Defines the Transcargo unloading scenario. Its pages are document selection, europallet
 * unloading, damage, CMR note, and stamp and signature, followed by a photo page for the set of
 * shipping documents. ScenarioUnloadingStep summarises the collected params.
 */
package com.fs.tms.ui.scenarios.transcargo

import android.os.Bundle
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.AdditionalNoteInCmrPage
import com.fs.tms.ui.scenarios.pages.DamagePage
import com.fs.tms.ui.scenarios.pages.EuropalletUnloadingPage
import com.fs.tms.ui.scenarios.pages.PhotoPage
import com.fs.tms.ui.scenarios.pages.SelectDocumentsUnloadingPage
import com.fs.tms.ui.scenarios.pages.StampAndSignaturePage
import loadingItems.SummaryRowBuilder

class ScenarioUnloading : BaseScenario() {
    override fun getPages(): Array<BasePage> = arrayOf(
        SelectDocumentsUnloadingPage(),
        EuropalletUnloadingPage(),
        DamagePage(),
        AdditionalNoteInCmrPage(),
        StampAndSignaturePage(),
        PhotoPage.create(mEvent.citoDocuments, R.string.takePhotoOfTheSetOfShippingDocuments),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set after super.onCreate, so nothing inside the base onCreate sees this value.
        scenarioType = ScenarioType.TRANSCARGO
    }

    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        return ScenarioUnloadingStep(additionalParams, this)
    }
}
