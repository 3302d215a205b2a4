/*
 * Declares checks that each emit one Boolean verdict for a fuel cost or a general cost.
 */
package app.fuelcost

import com.fs.costs.rabbit.data.Cost
import com.fs.costs.rabbit.data.FuelCost
import io.reactivex.Single

interface CostValidator {
    fun checkFuelCost(cost: FuelCost): Single<Boolean>
    fun checkCost(cost: Cost): Single<Boolean>
}
