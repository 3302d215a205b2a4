/*
 * Supplies the summary row labels for loading, each read from the loading scenario's string
 * resources. The params are handed to the base builder unchanged.
 */
package com.fs.tms.ui.scenarios.gwizdek

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import loadingItems.SummaryRowBuilder

/**
 * Only the six label hooks below are overridden; every other label keeps the base builder's
 * behaviour.
 */
internal class LoadingSummaryTexts(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams, private val loading: GwizdekLoading) :
    SummaryRowBuilder(additionalParams) {

    override fun additionalNoteToProtectedGoodsLabel(): String {
        return loading.getString(R.string.AreGoodsProtected)
    }

    override fun photosCountLabel(): String {
        return loading.getString(R.string.summary_photos)
    }

    override fun loadingUnderInspectionLabel(): String {
        return loading.getString(R.string.summary_loading_under_control)
    }

    override fun weightLabel(): String {
        return loading.getString(R.string.summary_loading_weight)
    }

    override fun countLabel2(): String {
        // The second count label is the pallets count.
        return loading.getString(R.string.pallets_count)
    }

    override fun listOfDocumentsLabel(): String {
        return loading.getString(R.string.WhatDocumentsYouHave)
    }
}
