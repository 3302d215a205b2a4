/*
 * Lists the loading summary as three sections: europallets, GitterBox and Other. Each section's
 * title row is added unconditionally before that section's add calls. The europallet count row is
 * replaced with one that shows the count followed by a unit word.
 */
package com.fs.tms.ui.scenarios.transcargo

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import loadingItems.SummaryRowBuilder
import loadingItems.TitledValue

class ScenarioLoadingStep(
    params: ChangeRouteEventStatusModel.Data.AdditionalParams,
    private val loading: ScenarioLoading
) : SummaryRowBuilder(params) {

    override fun populateRows() {
        addDocTypes()
        addWeight()
        addTitleRow(loading.getString(R.string.europallets))
        addEuropallets()
        addEuropalletsCount()
        addEuropalletsExchange()
        addEuropalletsDamaged()
        addEuropalletsDamagedCount()
        addEuropalletsIssuedReceipt()

        // As with the europallet title, this heading is added no matter what the gitterbox add
        // calls below produce.
        addTitleRow(loading.getString(R.string.GitterBox))
        addGitterbox()
        addGitterboxCount()
        addGitterboxExchange()
        addGitterboxDamaged()
        addGitterboxDamagedCount()
        addGitterboxIssuedReceipt()

        addTitleRow(loading.getString(R.string.Other))
        addEwpCount()
        addColliCount()
        addGoodsDamaged()
        addDamageDescription()
        addProtocol()
        addGoodsProtected()
        addGoodsProtectedComment()
        addSeal()
        addCheckedGoods()
        addCheckedGoodsComment()
        addCmrNote()
        addProhibitedGoods()
        addWhoAcceptedProhibitedGoods()
        addPhotos()
    }

    /**
     * Formats the value as count, space, pieces label. For example, a count of 12 with a pieces
     * string of pcs gives "12 pcs".
     */
    override fun europalletsCountRow(): TitledValue =
        TitledValue(loading.getString(R.string.countOfEuropallets), String.format("%d %s", params.europalletsCount, loading.getString(R.string.pieces)))

}
