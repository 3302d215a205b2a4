/*
 * Supplies the labels for the Kajmadsen unloading summary rows, looking each one up through the
 * KajmadsenUnloading scenario on every call. It uses the same four strings as the loading labels.
 * boxesCountLabel is not overridden, because the unloading weight page never asks for a box count.
 */
package com.fs.tms.ui.scenarios.kajmadsen

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import loadingItems.SummaryRowBuilder

class KajmadsenUnloadingLabels(
    params: ChangeRouteEventStatusModel.Data.AdditionalParams,
    private val loading: KajmadsenUnloading
) : SummaryRowBuilder(params) {
    override fun othersCountLabel(): String {
        return loading.getString(
            R.string.pallets_or_hooks_loaded
        )
    }

    override fun exchangeLabel(): String {
        return loading.getString(
            R.string.pallets_or_hooks_exchange
        )
    }

    override fun recipientStampLabel(): String {
        return loading.getString(
            R.string.stamp_and_signature
        )
    }

    override fun countLabel2(): String {
        return loading.getString(
            R.string.pallets_or_hooks_unloaded
        )
    }
}
