/*
 * Defines the Foltrans unloading scenario as four pages: damage, stamp and signature, photo, then
 * report. Its summary is built by FoltransUnloadingController from the collected AdditionalParams.
 */
package com.fs.tms.ui.scenarios.foltrans

import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel.Data.AdditionalParams
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario

import loadingItems.SummaryRowBuilder

class FoltransUnloading : BaseScenario() {

    override fun getPages(): Array<BasePage> {
        return arrayOf(
            FoltransDamagePage(),
            StampAndSignaturePage(),
            FoltransPhotoPage(),
            ReportPage()
        )
    }

    override fun createSummaryData(additionalParams: AdditionalParams): SummaryRowBuilder {
        return FoltransUnloadingController(additionalParams)
    }
}
