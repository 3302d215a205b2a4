/*
 * Defines the loading scenario as an ordered list of four pages (documents, address match, weight
 * and photos). It also supplies a summary builder whose row labels are localized through this
 * scenario's getString.
 */
package com.fs.tms.ui.scenarios.babinski

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.PhotoPage
import loadingItems.SummaryRowBuilder

class BabinskiLoading : BaseScenario() {
    /**
     * Passes params straight to SummaryRowBuilder and only overrides label text; keeping the
     * scenario reference lets each label resolve its string resource when asked.
     */
    private class LoadingSummary(params: ChangeRouteEventStatusModel.Data.AdditionalParams, private val loading: BabinskiLoading) : SummaryRowBuilder(params) {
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
            return loading.getString(R.string.pallets_count)
        }

        override fun listOfDocumentsLabel(): String {
            return loading.getString(R.string.WhatDocumentsYouHave)
        }
    }

    /**
     * Passing this ties label lookup to the scenario instance that created the summary.
     */
    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        return LoadingSummary(additionalParams, this)
    }

    /**
     * Returns new page instances on every call, so calls share no page state.
     */
    override fun getPages(): Array<BasePage> {
        return arrayOf(
            BabinskiDocumentsLoadingPage(),
            AddressMatchPage(),
            BabinskiWeightPage(),
            PhotoPage.create(false, R.string.photo_page_unsecured_or_damaged)
        )
    }
}
