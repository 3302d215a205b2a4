/*
 * Builds summary rows from the collected parameters and changes only the placeholder text for
 * empty values, which it reads from the scenario's string resources.
 */
package com.fs.tms.ui.scenarios.slexpress.unloading_b

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import loadingItems.SummaryRowBuilder

class SLUnloadingBSummary(
    params: ChangeRouteEventStatusModel.Data.AdditionalParams,
    private val scenario: SLUnloadingB
) : SummaryRowBuilder(params) {
    override fun emptyValue() = scenario.getString(R.string.summaryAlertMessage)
}
