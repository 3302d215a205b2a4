package com.fs.costs.flow.other

import com.fs.db.Additional_costs

/**
 * Presenter calls reach this view through getValue2() and are skipped when none is set.
 */
interface AdditionalCostListView {

    fun showCosts(costs: MutableList<Additional_costs>)

    fun openSendScreen(cost: Additional_costs)

}
