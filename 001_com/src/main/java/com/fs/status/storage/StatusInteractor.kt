/*
 * Contract for sending a status out and learning whether it succeeded.
 */
package com.fs.status.storage

import vehiclestatus.VehicleStatus
import io.reactivex.Single

interface StatusInteractor {
    fun sendStatus(status: VehicleStatus): Single<Boolean>
}
