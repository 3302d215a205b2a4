/*
 * Callback contract for pushing a whole list of status items, or for clearing it.
 */
package vehicle.status

interface VehicleStatusListener {
    fun setItems(items: List<VehicleStatusItem>)
    fun clear()
}
