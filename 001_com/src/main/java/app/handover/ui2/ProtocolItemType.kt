/*
 * Pairs each protocol item kind with a distinct Int code, numbered 1 through 13 in declaration
 * order.
 */
package app.handover.ui2

enum class ProtocolItemType(val code: Int) {
    LOADED(1),
    PROTOCOL_AFTER_UNLOADING(2),
    FUEL_LEVEL(3),
    GAS_LEVEL(4),
    AD_BLUE_LEVEL(5),
    OIL_LEVEL(6),
    COOLANT_LEVEL(7),
    WASHER_FLUID_LEVEL(8),
    ERROR_CONDITION(9),
    CABIN_CONDITION(10),
    TIRES_CONDITION(11),
    TIRES_PRESSURE_CONDITION(12),
    COMMENT(13)
}
