/*
 * Looks up display names through Dict_vehicle_mobile_status.getInscriptionMap, keyed by the
 * requested status ids.
 */
package com.fs.status.storage

import com.fs.db.Dict_vehicle_mobile_status

class LocalVehicleStatusDict: VehicleStatusDictDataSet {
    override fun getStatusDictionary(keySet: Set<Int>): HashMap<Int, String> {
        return Dict_vehicle_mobile_status.getInscriptionMap(keySet, Dict_vehicle_mobile_status::class.java)
    }
}
