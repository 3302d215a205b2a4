/*
 * Builds the loading summary: populateRows adds doc types, weight, checked goods, goods protected
 * and goods damaged rows in that order. The checked and protected rows are marked red when their
 * answer is false.
 */
package com.fs.tms.ui.scenarios.foltrans

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel.Data.AdditionalParams

import loadingItems.SummaryRowBuilder
import loadingItems.TitledValue

internal class FoltransLoadingController(params: AdditionalParams) : SummaryRowBuilder(params) {

    override fun goodsProtectedRow(): TitledValue {
        return super.goodsProtectedRow().apply {
            // Unprotected goods get R.color.red through weight, so the summary row stands out.
            if (!params.goodsProtected)
                weight = R.color.red
        }
    }

    override fun goodsCheckedRow(): TitledValue {
        // The same red marking applies to goods that were not checked.
        return super.goodsCheckedRow().apply {
            if (!params.checkedGoods)
                weight = R.color.red
        }
    }

    override fun populateRows() {
        addDocTypes()
        addWeight()
        addCheckedGoods()
        addGoodsProtected()
        addGoodsDamaged()
    }

}
