/*
 * Loading scenario that runs the documents, customs and weight pages in that array order and
 * builds its summary with OverisLoadingSession from the collected additional params.
 */
package com.fs.tms.ui.scenarios.overis.loading

import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import loadingItems.SummaryRowBuilder

class OverisLoading : BaseScenario() {
    override fun getPages(): Array<BasePage> = arrayOf(OverisDocumentsPage(), CustomsDocumentsPage(), WeightPage())

    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder =
        OverisLoadingSession(additionalParams)
}
