package handover2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null or empty parent id marks a photo not yet attached; insertHandoverProtocolWithPhotos sets
 * it.
 */
@Entity(tableName = "HandoverProtocolPhotos")
data class HandoverProtocolPhotosEntity(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "Id")
        val handoverProtocolPhotoId: Long = 0,
        @ColumnInfo(name = "HandoverProtocolParentId")
        var handoverProtocolParentId: String? = null,
        @ColumnInfo(name = "FSSavedHandoverProtocolId")
        val fleetProtocolId: Int,
        @ColumnInfo(name = "FileName")
        val fileName: String,
        @ColumnInfo(name = "FLEET")
        val fleetId: Int,
        @ColumnInfo(name = "FsIdentifier")
        val fsIdentifier: Int?
)
