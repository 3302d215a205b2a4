/*
 * Fills an empty summary value with a localized alert text taken through the owning SLUnloadingA
 * scenario, so it needs that scenario instance.
 */
package com.fs.tms.ui.scenarios.slexpress

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import loadingItems.SummaryRowBuilder

class SummaryAlertStep(
    params: ChangeRouteEventStatusModel.Data.AdditionalParams,
    private val scenario: SLUnloadingA
) : SummaryRowBuilder(params) {

    override fun emptyValue(): String {
        return scenario.getString(R.string.summaryAlertMessage)
    }
}
