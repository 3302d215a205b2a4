/*
 * Describes one handover protocol row: a vehicle passed from a providing driver to a receiving
 * driver, recorded by a creating driver on a handover date, with an integer status.
 */
package com.fs.handover_protocol.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Each listed index lets lookups by status, fleet, fleet protocol or one of the three driver IDs
 * avoid a full table scan; vehicle_id and company_id are not indexed.
 */
@Entity(
    tableName = "handover_protocol",
    indices = [
        Index(name = "I_handover_protocol_status", value = ["status"]),
        Index(name = "I_handover_protocol_fleet_id", value = ["fleet_id"]),
        Index(name = "I_handover_protocol_fleet_protocol_id", value = ["fleet_protocol_id"]),
        Index(name = "I_handover_protocol_provider_driver_id", value = ["provider_driver_id"]),
        Index(name = "I_handover_protocol_receiver_driver_id", value = ["receiver_driver_id"]),
        Index(name = "I_handover_protocol_creator_driver_id", value = ["creator_driver_id"])
    ]
)
/**
 * The key is not generated, so callers must supply a unique handoverProtocolId; java.util.Date
 * needs a Room type converter, and queries must name vehicle_registration_plate, not the property.
 */
data class HandoverProtocolEntity (
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "handover_protocol_id")
    val handoverProtocolId: String,
    @ColumnInfo(name = "fleet_id")
    val fleetId: Int,
    @ColumnInfo(name = "fleet_protocol_id")
    val fleetProtocolId: Int?,
    @ColumnInfo(name = "number")
    val number: String?,
    @ColumnInfo(name = "company_id")
    val companyId: Int,
    @ColumnInfo(name = "provider_driver_id")
    val providerDriverId: Int,
    @ColumnInfo(name = "receiver_driver_id")
    val receiverDriverId: Int,
    @ColumnInfo(name = "creator_driver_id")
    val creatorDriverId: Int,
    @ColumnInfo(name = "vehicle_id")
    val vehicleId: Int,
    @ColumnInfo(name = "vehicle_registration_plate")
    val vehicleRegistrationNumber: String,
    @ColumnInfo(name = "transferor")
    val transferor: String,
    @ColumnInfo(name = "transferee")
    val transferee: String,
    @ColumnInfo(name = "handover_date")
    val handoverDate: Date,
    @ColumnInfo(name = "status")
    var status: Int = 0,
    @ColumnInfo(name = "in_set_with_id")
    val inSetWithId: String? = null
)
