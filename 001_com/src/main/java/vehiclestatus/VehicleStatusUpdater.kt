package vehiclestatus

import po.s_2

interface VehicleStatusUpdater {

    /**
     * The result tells whether the server reported the update as successful.
     */
    fun updateStatus(status: VehicleStatus): s_2<Boolean>
}
