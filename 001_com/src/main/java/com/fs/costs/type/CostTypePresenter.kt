/*
 * Shows the three cost types and routes a tapped type to its screen. onStart pushes the fixed list
 * to the view. Tapping trailer fueling opens trailer selection, and onTrailerChosen then opens the
 * fuel screen for the chosen trailer.
 */
package com.fs.costs.type

import com.fs.activities.R
import com.fs.costs.type.model.TypeOfCosts
import com.fs.db.Vehicles
import com.fs.fragments.base.BasePresenter
import com.fs.row_beans.CostRow

class CostTypePresenter: BasePresenter<CostTypeView>() {

    private var type: TypeOfCosts? = null

    override fun onStart() {
        loadData()
    }

    fun onTypeClick(costRow: CostRow) {
        type = costRow.typeOfCosts
        // Any value outside the three listed cases, null included, does nothing.
        when (type) {
            TypeOfCosts.FUELING -> view?.goToFuelScreen(null)
            TypeOfCosts.FUELING_TRAILER -> view?.goToTrailersScreen()
            TypeOfCosts.ADDITIONAL_COSTS -> view?.goToAdditionalCostScreen()
            else -> {}
        }
    }

    fun onTrailerChosen(trailer: Vehicles) {
        view?.goToFuelScreen(trailer)
    }

    private fun loadData() {
        val costTypes = mutableListOf(
                CostRow(R.string.fueling, TypeOfCosts.FUELING),
                CostRow(R.string.fueling_trailer, TypeOfCosts.FUELING_TRAILER),
                CostRow(R.string.AdditonalCosts, TypeOfCosts.ADDITIONAL_COSTS)
        )
        view?.showTypes(costTypes)
    }
}
