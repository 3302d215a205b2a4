/*
 * Renames two Matex loading summary rows. The pallet quantity row becomes free space, matching the
 * pallet-space question, and the checked-goods row becomes consistency with the CMR.
 */
package com.fs.tms.ui.scenarios.matex

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import loadingItems.SummaryRowBuilder

class MatexLoadingLabels(
    params: ChangeRouteEventStatusModel.Data.AdditionalParams,
    private val loading: MatexLoading,
) : SummaryRowBuilder(params) {
    override fun palletsQuantityLabel(): String {
        return loading.getString(
            R.string.free_space
        )
    }

    override fun goodsAreCheckedLabel(): String {
        return loading.getString(
            R.string.consistent_to_cmr
        )
    }
}
