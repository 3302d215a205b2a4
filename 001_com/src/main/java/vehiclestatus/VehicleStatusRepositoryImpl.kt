/*
 * Serves vehicle statuses from Vehicle_status_dict, with the selected one kept only as an id in
 * the "VehicleStatusId" int setting. getSelected and getAll load rows on the sqliteRead scheduler
 * through resolveStatusNames, which overwrites row names with non-empty names from the name data
 * set. getSelected then keeps the first row whose flota_status_id equals the stored id.
 * setSelected writes the id at once and leaves the table untouched.
 */
package vehiclestatus

import com.fs.db.Vehicle_status_dict
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import com.fs.system.Settings as SettingsStore
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

class VehicleStatusRepositoryImpl(private val schedulers: SchedulerProvider, private val settings: SettingsStore,
                                  private val dbVehicleStatus: Vehicle_status_dict,
                                  private val vehicleStatusDictDataSet: VehicleStatusNameDataSet) : VehicleStatusRepository {

    override fun getSelected(): Maybe<VehicleStatus> {
        val currentStatus = settings.getIntSetting("VehicleStatusId")
        // Zero or negative ids, such as the -1 put back after a failed update with no prior
        // selection, skip the query and give an empty Maybe.
        if (currentStatus > 0) {
            return Observable.fromCallable { fetchStatuses() }
                    .subscribeOn(schedulers.sqliteRead())
                    .flatMapIterable { statuses -> statuses }
                    .filter { currentVehicleStatus -> currentVehicleStatus.flota_status_id == currentStatus }
                    .map { currentVehicleStatus -> VehicleStatus(currentVehicleStatus.flota_status_id, currentVehicleStatus.name) }
                    .firstElement()
        }

        return Maybe.empty()
    }

    override fun setSelected(status: VehicleStatus) {
        settings.setIntSetting("VehicleStatusId", status.id)
    }

    override fun getAll(): Single<List<VehicleStatus>> {
        return Single.fromCallable { loadAllStatuses() }
                .subscribeOn(schedulers.sqliteRead())
    }

    private fun fetchStatuses(): List<Vehicle_status_dict> {
        return resolveStatusNames()
    }

    private fun loadAllStatuses(): List<VehicleStatus> {
        val statuses = resolveStatusNames()

        val parsedStatuses = ArrayList<VehicleStatus>()
        for (status in statuses) {
            parsedStatuses.add(VehicleStatus(status.flota_status_id, status.name))
        }

        return parsedStatuses
    }

    // Replaces status names with the dictionary names where a non-empty one exists.
    private fun resolveStatusNames(): List<Vehicle_status_dict> {
        val statuses = dbVehicleStatus.vehicleStatuses
        val localIds = HashSet<Int>()

        for (status in statuses) {
            localIds.add(status.flota_vehicle_mobile_status_id)
        }

        // One lookup covers all rows: mobile status ids 3, 3, 7 collapse to {3, 7}. Names are
        // matched by flota_vehicle_mobile_status_id, while getSelected matches by flota_status_id.
        val namesDatasetHshMap = vehicleStatusDictDataSet.getNames(localIds)

        for (status in statuses) {
            if (namesDatasetHshMap.containsKey(status.flota_vehicle_mobile_status_id)) {
                val nameFromNameDatabase = namesDatasetHshMap[status.flota_vehicle_mobile_status_id]
                // A null or empty name leaves the row's own name; otherwise the row object is
                // changed in place.
                if (nameFromNameDatabase != null && nameFromNameDatabase.isNotEmpty()) {
                    status.name = nameFromNameDatabase
                }
            }
        }

        return statuses
    }
}
