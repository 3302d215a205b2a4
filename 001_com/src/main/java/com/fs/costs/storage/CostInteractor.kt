/*
 * Sends costs and reports through a Single whether the server accepted them.
 */
package com.fs.costs.storage

import com.fs.costs.rabbit.data.Cost
import com.fs.costs.rabbit.data.FuelCost
import io.reactivex.Single

interface CostInteractor {

    fun sendCost(cost: Cost): Single<Boolean>

    fun sendFuelCost(cost: FuelCost): Single<Boolean>
}
