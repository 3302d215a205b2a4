/*
 * Defines the Foltrans loading scenario as three pages: documents, weight and quantity, then the
 * checked, protected and damaged questions. Its summary is built by FoltransLoadingController from
 * the collected AdditionalParams.
 */
package com.fs.tms.ui.scenarios.foltrans

import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel.Data.AdditionalParams
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.WeightAndQuantityPage

import loadingItems.SummaryRowBuilder

class FoltransLoading : BaseScenario() {
    override fun getPages(): Array<BasePage> {
        return arrayOf(
            FoltransDocumentsPage(),
            WeightAndQuantityPage.newInstance(),
            FoltransProtectedPage()
        )
    }

    override fun createSummaryData(additionalParams: AdditionalParams): SummaryRowBuilder {
        return FoltransLoadingController(additionalParams)
    }
}
