package com.fs.damage_protocol.storage

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Pairs one protocol row with every photo row whose damage_protocol_parent_id equals its
 * damage_protocol_id, as loaded by Room.
 */
data class DalviRixEntityWithDalviRixPhotosEntity(
    @Embedded val dalviRixEntity: DalviRixEntity,
    @Relation(
        parentColumn = "damage_protocol_id",
        entityColumn = "damage_protocol_parent_id"
    )
    val dalviRixPhotoEntities: List<DalviRixPhotosEntity>

)
