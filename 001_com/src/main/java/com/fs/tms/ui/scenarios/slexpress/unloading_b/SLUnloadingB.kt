/*
 * Defines the unloading scenario as three pages in a fixed order: unloading questions, then
 * damaged goods, then documents and goods photos. Its summary is built by SLUnloadingBSummary.
 */
package com.fs.tms.ui.scenarios.slexpress.unloading_b

import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import loadingItems.SummaryRowBuilder

class SLUnloadingB : BaseScenario() {
    override fun getPages(): Array<BasePage> =
        arrayOf(UnloadingPage(), DamagedGoodsPage(), DocumentsAndGoodsPage())

    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder =
        SLUnloadingBSummary(additionalParams, this)
}
