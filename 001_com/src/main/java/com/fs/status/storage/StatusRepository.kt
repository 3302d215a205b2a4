/*
 * Contract for listing statuses and for storing and reading back the chosen one.
 */
package com.fs.status.storage

import vehiclestatus.VehicleStatus
import io.reactivex.Maybe
import io.reactivex.Single

interface StatusRepository {

    fun getAll(): Single<List<VehicleStatus>>

    fun setActual(status: VehicleStatus)

    fun getActual(): Maybe<VehicleStatus>

}
