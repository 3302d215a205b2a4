package vehiclestatus

import io.reactivex.Single

/**
 * Sends a vehicle status change and emits whether it succeeded.
 */
interface VehicleStatusUpdater {

    fun updateStatus(status: VehicleStatus): Single<Boolean>
}
