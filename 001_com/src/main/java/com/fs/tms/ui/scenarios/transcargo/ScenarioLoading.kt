/*
 * Defines the Transcargo loading scenario as nine pages. They cover documents, weight and
 * quantity, packaging, europallet and gitterbox details, damage, protection, the CMR note and
 * prohibited goods. ScenarioLoadingStep summarises the collected params.
 */
package com.fs.tms.ui.scenarios.transcargo

import android.os.Bundle
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.AdditionalNoteInCmrPage
import com.fs.tms.ui.scenarios.pages.DamagePage
import com.fs.tms.ui.scenarios.pages.EuropalletDetailsPage
import com.fs.tms.ui.scenarios.pages.GitterboxDetailsPage
import com.fs.tms.ui.scenarios.pages.GoodsAreProtectedPage
import com.fs.tms.ui.scenarios.pages.ProhibitedGoodsPage
import com.fs.tms.ui.scenarios.pages.SelectDocumentsLoadingPage
import com.fs.tms.ui.scenarios.pages.SelectPackagePage
import com.fs.tms.ui.scenarios.pages.WeightAndQuantityPage
import loadingItems.SummaryRowBuilder

class ScenarioLoading : BaseScenario() {
    override fun getPages(): Array<BasePage> = arrayOf(
        SelectDocumentsLoadingPage(),
        WeightAndQuantityPage.newInstance(false),
        SelectPackagePage(),
        EuropalletDetailsPage(),
        GitterboxDetailsPage(),
        DamagePage(),
        GoodsAreProtectedPage.newInstance(),
        AdditionalNoteInCmrPage(),
        ProhibitedGoodsPage(),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is assigned after super.onCreate, so any read of scenarioType inside the base
        // onCreate still sees the earlier value.
        scenarioType = ScenarioType.TRANSCARGO
    }

    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        return ScenarioLoadingStep(additionalParams, this)
    }

    /**
     * Returns true unconditionally; it checks neither the pages nor the params.
     */
    fun onSubmit(): Boolean {
        return true
    }
}
