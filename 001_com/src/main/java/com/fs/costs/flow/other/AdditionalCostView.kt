/*
 * Screen contract the presenter calls to show costs and open sending.
 */
package com.fs.costs.flow.other

import com.fs.db.Additional_costs

interface AdditionalCostView{

    fun showCosts(costs: List<Additional_costs>)

    fun goToSendAdditionalCostScreen(cost: Additional_costs)

}
