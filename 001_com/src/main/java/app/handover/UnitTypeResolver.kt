/*
 * Maps an id to its UnitType, so any unknown id, e.g. 7, gives VEHICLE.
 */
package app.handover

object UnitTypeResolver {
    fun fromId(id: Int): UnitType = UnitType.entries.firstOrNull { it.id == id } ?: UnitType.VEHICLE
}
