/*
 * Contract for fetching one vehicle's odometer reading as a single asynchronous value.
 */
package com.fs.common.fuel.rabbit

import io.reactivex.Single

interface OdometerInteractor {

    fun getOdometer(vehicleId: Int, fleetId: Int): Single<Long>
}
