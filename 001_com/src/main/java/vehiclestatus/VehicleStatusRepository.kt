package vehiclestatus

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Reads and stores the selected vehicle status, and lists all statuses reactively.
 */
interface VehicleStatusRepository {

    fun getSelected(): Maybe<VehicleStatus>
    fun getAll(): Single<List<VehicleStatus>>

    fun setSelected(status: VehicleStatus)
}
