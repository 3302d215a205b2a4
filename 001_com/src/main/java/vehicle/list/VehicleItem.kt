/*
 * Pairs a Vehicles record with a flag saying whether it is selected.
 */
package vehicle.list

import com.fs.db.Vehicles

data class VehicleItem(
    val vehicles: Vehicles, val selected: Boolean)
