/*
 * Maps a stored virtual trailer to a Vehicles record flagged as a virtual trailer, copying its id,
 * registration, fleet id, active flag and template.
 */
package app.handover.ui

import com.fs.db.Vehicles
import handover2.VirtualTrailerEntity
import java.util.Date

fun VirtualTrailerEntity.toVehicle(): Vehicles {
    return Vehicles().apply {
        id = this@toVehicle.id.toInt()
        registration_number = this@toVehicle.registrationNumber
        active = this@toVehicle.active
        is_trailer = "t"
        // A null fleet id becomes 0.
        flota_vehicle_id = fleetId ?: 0
        received_date = Date(createDate)
        setTemplateId(this@toVehicle.templateId)
        isVirtual = true
    }
}
