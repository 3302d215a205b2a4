/*
 * Describes photo rows that belong to a handover protocol through handover_protocol_parent_id.
 */
package com.fs.handover_protocol.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a protocol deletes its photos; a non-null parent ID must name an existing protocol row,
 * while a null one passes the foreign key check.
 */
@Entity(
    tableName = "handover_protocol_photos",
    foreignKeys = [
        ForeignKey(
            entity = HandoverProtocolEntity::class,
            parentColumns = arrayOf("handover_protocol_id"),
            childColumns = arrayOf("handover_protocol_parent_id"),
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(name = "I_handover_protocol_photos_handover_protocol_parent_id", value = ["handover_protocol_parent_id"])
    ]
)
data class HandoverProtocolPhotosEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "handover_protocol_photos_id")
    val handoverProtocolPhotoId: Long = 0,
    @ColumnInfo(name = "handover_protocol_parent_id", index = true)
    var handoverProtocolParentId: String?  = null,
    @ColumnInfo(name = "fleet_protocol_photo_id")
    val fleetProtocolId: Int,
    @ColumnInfo(name = "file_name")
    val fileName: String,
    @ColumnInfo(name = "fleet_id")
    val fleetId: Int,
    @ColumnInfo(name = "fs_identifier")
    val fsIdentifier: Int?
)
