/*
 * Contract for loading the selectable fuel types and fuel cards as Rx streams, plus an optional
 * default for each.
 */
package app.fuelcost

import app.fuel.FuelCard
import app.fuel.FuelType
import io.reactivex.Maybe
import io.reactivex.Single

interface FuelOptionRepository {
    fun getFuelTypes(): Single<List<FuelType>>
    fun getFuelCards(): Single<List<FuelCard>>
    fun getDefaultFuelType(): Maybe<FuelType>
    fun getDefaultFuelCard(): Maybe<FuelCard>
}
