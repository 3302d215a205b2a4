/*
 * Converts a stored virtual trailer into a Vehicles record flagged as a virtual trailer. The id is
 * narrowed to Int, a null fleetId becomes 0, and createDate is read as epoch milliseconds.
 */
package com.fs.handover_protocol.ui.scenarios.common

import com.fs.db.Vehicles
import com.fs.handover_protocol.storage.VirtualTrailerEntity

import java.util.Date

internal fun VirtualTrailerEntity.toVehicle(): Vehicles =
    Vehicles().apply {
        id = this@toVehicle.id.toInt()
        registration_number = registrationNumber
        active = this@toVehicle.active
        is_trailer = "t"
        flota_vehicle_id = fleetId ?: 0
        received_date = Date(createDate)
        templateId = this@toVehicle.templateId
        isVirtual = true
    }
