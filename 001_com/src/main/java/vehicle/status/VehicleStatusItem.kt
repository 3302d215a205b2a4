/*
 * Immutable row model for one vehicle status: an id, a display name and a selection flag.
 */
package vehicle.status

data class VehicleStatusItem(
    val id: Int,
    val name: String,
    val selected: Boolean
)
