/*
 * Handover unit kinds, each paired with a numeric id for lookup.
 */
package app.handover

enum class UnitType(val id: Int) {
    VEHICLE(1),
    TRAILER(2),
    SET(3)
}
