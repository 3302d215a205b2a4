package com.fs.damage_protocol.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A Room row for one damage protocol, keyed by a string id that the caller supplies because it is
 * not generated. Photo rows point back to this id, and getDamageProtocols filters on fleetId and
 * driverId.
 */
@Entity(tableName = "damage_protocol")
data class DalviRixEntity(

    @PrimaryKey
    @ColumnInfo(name = "damage_protocol_id")
    val dalviRixId: String,

    @ColumnInfo(name = "fleet_id")
    val fleetId: Int,

    @ColumnInfo(name = "relates_to_id")
    val relatesToId: Int,

    @ColumnInfo(name = "damage_vehicle_id")
    val damageVehicleId: Int?,

    @ColumnInfo(name = "driver_id")
    val driverId: Int,

    @ColumnInfo(name = "damage_date")
    val damageDate: Date,

    @ColumnInfo(name = "registration_number")
    val registrationNumber: String? = null
)
