/*
 * Display side that FuelListPresenter hands the loaded fuel types to.
 */
package ui.fuels

import app.fuel.FuelType

interface FuelListView {

    fun showFuels(fuels: List<FuelType>)
}
