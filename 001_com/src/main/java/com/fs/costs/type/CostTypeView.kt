/*
 * Screen contract the presenter drives; the presenter passes a null trailer for plain fueling.
 */
package com.fs.costs.type

import com.fs.db.Vehicles
import com.fs.row_beans.CostRow

interface CostTypeView {

    fun showTypes(costTypes: List<CostRow>)

    fun goToFuelScreen(trailer: Vehicles? = null)

    fun goToTrailersScreen()

    fun goToAdditionalCostScreen()
}
