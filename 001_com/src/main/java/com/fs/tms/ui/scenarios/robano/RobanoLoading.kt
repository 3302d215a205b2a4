/*
 * Defines the loading scenario as a fixed sequence of pages, ending with a documents page limited
 * to the CMR photo, and relabels two rows of its summary.
 */
package com.fs.tms.ui.scenarios.robano

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import loadingItems.SummaryRowBuilder

class RobanoLoading : BaseScenario() {

    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        return LoadingLabels(additionalParams, this)
    }

    override fun getPages(): Array<BasePage> = arrayOf(
            PickZonePage.newInstance(),
            RobanoLoadingCmrPage(),
            RobanoDamagePage(),
            ObjectionsPage(),
            SealsPage(),
            CargoAmountPage(),
            SecureTrailerPage(),
            RobanoDocumentsPage(true)
        )

    /**
     * Keeps the scenario so it can resolve its strings: the comments row is labelled as objections
     * and the protected goods note row as seal numbers.
     */
    class LoadingLabels(
        params: ChangeRouteEventStatusModel.Data.AdditionalParams,
        private val loading: RobanoLoading
    ) :
        SummaryRowBuilder(params) {

        override fun commentsLabel(): String {
            return loading.getString(R.string.objections)
        }

        override fun additionalNoteToProtectedGoodsLabel(): String {
            return loading.getString(R.string.seal_numbers)
        }
    }
}
