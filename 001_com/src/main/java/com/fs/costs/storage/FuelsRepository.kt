/*
 * Reads fuel types and fuel cards, and the default of each. A list comes as a Single, while a
 * default comes as a Maybe that can be empty.
 */
package com.fs.costs.storage

import com.fs.costs.storage.model.FuelCard
import com.fs.costs.storage.model.FuelType
import io.reactivex.Maybe
import io.reactivex.Single

interface FuelsRepository {

    fun getAvailableFuelTypes(): Single<List<FuelType>>

    fun getDefaultFuelType(): Maybe<FuelType>

    fun getAvailableFuelCards(): Single<List<FuelCard>>

    fun getDefaultFuelCard(): Maybe<FuelCard>
}
