/*
 * Receives the fuel cards a FuelPresenter has loaded, as a list.
 */
package app.fuel2

import app.fuel.FuelCard

interface FuelView {

    fun showFuels(fuels: List<FuelCard>)
}
