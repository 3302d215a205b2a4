package com.fs.damage_protocol.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A Room row for one dictionary translation. A dictionaryId of 0 lets Room generate the key on
 * insert, and getDictionaryByLanguage filters these rows on languageCode.
 */
@Entity(tableName = "damage_protocol_dictionary")
data class DalviRixDictEntity(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "damage_dictionary_id")
    val dictionaryId: Int = 0,

    @ColumnInfo(name = "fleet_key")
    val fleetKey: Int,

    @ColumnInfo(name = "translation")
    val translation: String?,

    @ColumnInfo(name = "language_code")
    val languageCode: String,
)
