package vehiclestatus

import po.h_2
import po.s_2

interface VehicleStatusRepository {

    /**
     * Empty when no status has been chosen yet.
     */
    fun getSelected(): h_2<VehicleStatus>
    fun getAll(): s_2<List<VehicleStatus>>

    fun setSelected(status: VehicleStatus)
}
