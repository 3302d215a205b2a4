/*
 * Defines a loading scenario that runs the documents, vehicles, damage and goods-protected pages
 * in order. It builds its summary from the additional params through WegaLoadingSequence.
 */
package com.fs.tms.ui.scenarios.wega

import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import loadingItems.SummaryRowBuilder

class WegaLoading : BaseScenario() {


    override fun getPages(): Array<BasePage> {
        return arrayOf(
            WegaDocumentsPage(),
            WegaVehiclesPage(),
            WegaDamagePage(),
            WegaGoodsProtectedPage(),
        )
    }


    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        return WegaLoadingSequence(
            additionalParams
        )
    }
}
