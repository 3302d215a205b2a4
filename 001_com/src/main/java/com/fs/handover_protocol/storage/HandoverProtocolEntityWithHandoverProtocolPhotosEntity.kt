/*
 * Pairs one handover protocol row with every photo row whose handover_protocol_parent_id matches
 * its ID; Room fills the list, which is empty when none match.
 */
package com.fs.handover_protocol.storage

import androidx.room.Embedded
import androidx.room.Relation

data class HandoverProtocolEntityWithHandoverProtocolPhotosEntity(
    @Embedded
    val handoverProtocolEntity: HandoverProtocolEntity,
    @Relation(
        parentColumn = "handover_protocol_id",
        entityColumn = "handover_protocol_parent_id"
    )
    val handoverProtocolPhotoEntities: List<HandoverProtocolPhotosEntity>
)
