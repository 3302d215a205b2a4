/*
 * Room row for one dictionary translation, keyed by fleet_key and language_code. A dictionaryId of
 * 0 lets Room assign the id on insert.
 */
package app.db.dalvirix

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "damage_protocol_dict")
data class DalviRixDictEntity(
    @PrimaryKey(autoGenerate = true) val dictionaryId: Int = 0,
    @ColumnInfo(name = "fleet_key") val fleetKey: Int,
    @ColumnInfo(name = "translation") val translation: String?,
    @ColumnInfo(name = "language_code") val languageCode: String
)
