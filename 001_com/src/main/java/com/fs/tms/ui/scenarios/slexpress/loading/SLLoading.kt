/*
 * Defines the SL loading scenario: the pages it is made of, in array order, and how its summary
 * fills empty values. getPages builds fresh page instances on every call, ending with the seal
 * page. createSummaryData wraps the collected parameters in a Summary tied to this scenario.
 */
package com.fs.tms.ui.scenarios.slexpress.loading

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.PhotoPage
import com.fs.tms.ui.scenarios.robano.PickZonePage
import com.fs.tms.ui.scenarios.slexpress.unloading_b.DamagedGoodsPage
import loadingItems.SummaryRowBuilder

class SLLoading : BaseScenario() {
    override fun createSummaryData(params: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        return Summary(
            params,
            this
        )
    }

    /**
     * Every call creates new page objects, so no page state is shared between the arrays it
     * returns.
     */
    override fun getPages(): Array<BasePage> {
        return arrayOf(
            SLDocumentsLoadingPage(),
            SLCustomsDocumentsPage(),
            PackagingPage(),
            PackagingQuantityPage(),
            PickZonePage.newInstance(
                true,
                6
            ),
            SLLoadingPage(),
            DamagedGoodsPage(),
            PhotoPage.create(
                true,
                R.string.securedGoodsPhoto,
                showScanner = false
            ),
            SLSealPage()
        )
    }

    /**
     * Keeps the scenario so it can resolve the localized empty-value text from its resources.
     */
    class Summary(
        params: ChangeRouteEventStatusModel.Data.AdditionalParams,
        private val loading: SLLoading
    ) : SummaryRowBuilder(
        params
    ) {
        override fun emptyValue(): String {
            return loading.getString(
                R.string.summaryAlertMessage
            )
        }
    }
}
