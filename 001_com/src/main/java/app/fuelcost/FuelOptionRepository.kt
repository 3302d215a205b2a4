package app.fuelcost

import app.fuel.FuelCard
import app.fuel.FuelType
import po.h_2
import po.s_2

/**
 * In DefaultFuelOptionRepository each default is picked from its matching list.
 */
interface FuelOptionRepository {
    fun getFuelTypes(): s_2<List<FuelType>>
    fun getFuelCards(): s_2<List<FuelCard>>
    fun getDefaultFuelType(): h_2<FuelType>
    fun getDefaultFuelCard(): h_2<FuelCard>
}
