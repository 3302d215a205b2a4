package com.fs.tms.ui.scenarios.matex

import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.WeightAndQuantityPage
import loadingItems.SummaryRowBuilder

class MatexLoading : BaseScenario() {

    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        return MatexLoadingLabels(additionalParams, this)
    }

    /**
     * Pages run in this order, starting with the weight page with withQuantity = true. canSubmit is not
     * overridden, so the base default applies.
     */
    override fun getPages(): Array<BasePage> = arrayOf(
            WeightAndQuantityPage.newInstance(
                withQuantity = true,
            ),
            MatexLoading2Page(),
            MatexLoading3Page(),
            MatexLoading4Page(),
            MatexDocumentsPage(),
            MatexPhotosPage(),
            MatexLoading7Page(),
        )
}
