/*
 * Defines the unloading scenario as four pages and builds its summary from the params those pages
 * fill in. getPages sets which pages appear, and createSummaryData wraps the params in Steps,
 * whose populateRows adds the summary rows.
 */
package com.fs.tms.ui.scenarios.overis

import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import loadingItems.SummaryRowBuilder

class OverisUnloading : BaseScenario() {
    // Summary rows collected from the unloading pages, in display order.
    class Steps(params: ChangeRouteEventStatusModel.Data.AdditionalParams) : SummaryRowBuilder(params) {
        /**
         * The comment, goods-damaged, protocol, weight and LDM rows match the values written by
         * applyParams in the cargo, damage and info pages.
         */
        override fun populateRows() {
            addComment()
            addGoodsDamaged()
            addProtocol()

            addWeight()
            addLdmsFree()

            addStampRecipient()
            addStampedDoc()
        }
    }

    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        return Steps(additionalParams)
    }

    /**
     * The pages are returned in this array order, so reordering the entries reorders the scenario.
     */
    override fun getPages(): Array<BasePage> {
        return arrayOf(
            OverisUnloadingCargo(),
            OverisUnloadingCargoDamage(),
            OverisUnloadingCargoInfo(),
            OverisUnloadingDocuments()
        )
    }
}
