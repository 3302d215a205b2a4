/*
 * Query result pairing one protocol row with every photo whose HandoverProtocolParentId equals
 * that protocol's Id column. Room fills the photo list with a separate query.
 */
package handover2

import androidx.room.Embedded
import androidx.room.Relation

data class HandoverProtocolEntityWithHandoverProtocolPhotosEntity(
    @Embedded
    val handoverProtocolEntity: HandoverProtocolEntity,
    @Relation(
        parentColumn = "Id",
        entityColumn = "HandoverProtocolParentId"
    )
    val handoverProtocolPhotoEntities: List<HandoverProtocolPhotosEntity>
)
