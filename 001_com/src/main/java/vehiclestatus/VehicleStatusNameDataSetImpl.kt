package vehiclestatus

import com.fs.db.Dict_vehicle_mobile_status
import com.fs.db.TableDict_generic

/**
 * Reads names through TableDict_generic.getInscriptionMap for Dict_vehicle_mobile_status; the
 * HashMap return narrows the declared Map.
 */
class VehicleStatusNameDataSetImpl : VehicleStatusNameDataSet {

    override fun getNames(keySet: Set<Int>): HashMap<Int, String> {
        return TableDict_generic.getInscriptionMap(keySet, Dict_vehicle_mobile_status::class.java)
    }
}
