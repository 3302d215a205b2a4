package vehiclestatus

/**
 * Id and name of one vehicle status, compared by value.
 */
data class VehicleStatus(val id: Int, val name: String)
