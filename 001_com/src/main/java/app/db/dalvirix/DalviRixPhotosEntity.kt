/*
 * Room row for one damage photo, looked up by file_name. damage_protocol_id is mutable and stays
 * null until insertDalviRixWithPhotos copies the protocol's id into it.
 */
package app.db.dalvirix

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "damage_protocol_photos")
data class DalviRixPhotosEntity(
    @PrimaryKey(autoGenerate = true) val dalviRixPhotoId: Long = 0,
    @ColumnInfo(name = "damage_protocol_id") var dalviRixParentId: String? = null,
    @ColumnInfo(name = "file_name") val fileName: String,
    @ColumnInfo(name = "flota_id") val fleetId: Int
)
