/*
 * Maps numeric vehicle-type ids to handover vehicle types, falling back to VEHICLE for any unknown
 * id.
 */
package com.fs.handover_protocol.rabbit

enum class HandoverVehicleType(val id: Int) {
    VEHICLE(id = 1),
    TRAILER(id = 2),
    SET(id = 3),
}

fun fromId(id: Int): HandoverVehicleType {
    return HandoverVehicleType.entries.find { it.id == id } ?: HandoverVehicleType.VEHICLE
}
