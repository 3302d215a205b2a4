/*
 * Loading-entry scenario: the documents page comes first and the weight page second. The summary
 * lists document types, the integer weight and the checked-goods answer under loading-specific
 * labels.
 */
package com.fs.tms.ui.scenarios.enter

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import loadingItems.SummaryRowBuilder

class EnterLoading : BaseScenario() {

    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        return object : SummaryRowBuilder(additionalParams) {
            override fun populateRows() {
                addDocTypes()
                addWeightInt()
                addCheckedGoods()
            }

            override fun weightLabel(): String = getString(R.string.summary_loading_weight)
            override fun listOfDocumentsLabel(): String = getString(R.string.WhatDocumentsYouHave)
        }
    }

    /**
     * Creates new page instances on each call.
     */
    override fun getPages(): Array<BasePage> {
            return arrayOf(
                EnterLoadingDocumentsPage(),
                EnterLoadingWeightPage()
            )
        }
}
