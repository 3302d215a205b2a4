/*
 * Contract for fetching one vehicle's cumulative fuel total asynchronously.
 */
package com.fs.common.odometer.rabbit

import io.reactivex.Single

interface CumulativeFuelInteractor {

    fun getFuel(vehicleId: Int, fleetId: Int): Single<Long>
}
