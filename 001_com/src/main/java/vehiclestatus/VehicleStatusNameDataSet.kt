package vehiclestatus

/**
 * Looks up a name for each given integer key, returning a key-to-name map.
 */
interface VehicleStatusNameDataSet {
    fun getNames(keySet: Set<Int>): Map<Int, String>
}
