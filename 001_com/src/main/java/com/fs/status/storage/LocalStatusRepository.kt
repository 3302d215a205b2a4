/*
 * Serves vehicle statuses from the local database, with names replaced by dictionary inscriptions,
 * and keeps the chosen status id in settings. getAll and getActual both read through readData on
 * the SQLite read scheduler. setActual only writes the id, so getActual returns whatever status
 * setActual stored last.
 */
package com.fs.status.storage

import vehiclestatus.VehicleStatus
import com.fs.db.Vehicle_status_dict
import com.fs.rx.ISchedulerProvider
import com.fs.system.Settings
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Settings key that holds the id of the status last passed to setActual.
 */
const val VEHICLE_STATUS_KEY = "VehicleStatusId"

class LocalStatusRepository(private val schedulers: ISchedulerProvider,
                            private val settings: Settings,
                            private val dbVehicleStatus: Vehicle_status_dict,
                            private val vehicleStatusDictDataSet: VehicleStatusDictDataSet): StatusRepository {

    override fun getAll(): Single<List<VehicleStatus>> {
        return Single.fromCallable { readData() }
            .map { it.map { VehicleStatus(it.flota_status_id, it.name) } }
            .subscribeOn(schedulers.sqliteRead())
    }

    override fun setActual(status: VehicleStatus) {
        settings.setValue(VEHICLE_STATUS_KEY, status.id)
    }

    override fun getActual(): Maybe<VehicleStatus> {
        val id = settings.getValueInt(VEHICLE_STATUS_KEY)
        // An id of zero or below counts as no chosen status, so the Maybe completes empty without
        // a database read.
        if(id > 0) {
            // Reads the whole list and keeps the first row whose flota_status_id matches the
            // stored id; if no row matches, the Maybe completes empty.
            return Observable.fromCallable { readData() }
                .subscribeOn(schedulers.sqliteRead())
                .flatMapIterable { it }
                .filter { it.flota_status_id == id }
                .map { VehicleStatus(it.flota_status_id, it.name) }
                .firstElement()
        } else {
            return Maybe.empty()
        }
    }

    // Loads the statuses and replaces their names with non-empty dictionary inscriptions, if present.
    private fun readData(): List<Vehicle_status_dict> {
        val dataList = dbVehicleStatus.getVehicleStatuses()
        val idSet = HashSet<Int>()
        for(item in dataList) {
            idSet.add(item.flota_vehicle_mobile_status_id)
        }
        val names = vehicleStatusDictDataSet.getStatusDictionary(idSet)
        for(item in dataList) {
            if(names.containsKey(item.flota_vehicle_mobile_status_id)) {
                names[item.flota_vehicle_mobile_status_id]?.let {
                    if(it.isNotEmpty())
                        item.name = it
                }
            }
        }

        return dataList
    }
}
