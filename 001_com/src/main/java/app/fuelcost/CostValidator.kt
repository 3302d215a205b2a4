package app.fuelcost

import com.fs.costs.rabbit.data.Cost
import com.fs.costs.rabbit.data.FuelCost
import po.s_2

/**
 * Implementations decide acceptance; RemoteCostValidator reports server success as the Boolean.
 */
interface CostValidator {
    fun checkFuelCost(cost: FuelCost): s_2<Boolean>
    fun checkCost(cost: Cost): s_2<Boolean>
}
