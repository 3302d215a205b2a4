/*
 * Supplies the labels for the Kajmadsen loading summary rows. Each label is looked up through the
 * owning KajmadsenLoading scenario's getString on every call rather than stored. Unlike the
 * unloading labels, it also overrides boxesCountLabel, because the loading weight page can ask for
 * a box count.
 */
package com.fs.tms.ui.scenarios.kajmadsen

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import loadingItems.SummaryRowBuilder

class KajmadsenLoadingLabels(
    params: ChangeRouteEventStatusModel.Data.AdditionalParams,
    private val loading: KajmadsenLoading,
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

    override fun boxesCountLabel(): String {
        return loading.getString(
            R.string.no_of_units
        )
    }

    override fun countLabel2(): String {
        return loading.getString(
            R.string.pallets_or_hooks_unloaded
        )
    }
}
