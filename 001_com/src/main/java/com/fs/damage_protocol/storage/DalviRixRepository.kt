/*
 * Declares storage access for protocol lists, photo lookup by file name, and dictionary entries
 * that can be bulk inserted, purged or read by language.
 */
package com.fs.damage_protocol.storage

import androidx.lifecycle.LiveData

interface DalviRixRepository {

    fun getDamageProtocols(): LiveData<List<DalviRixEntity>>

    /**
     * Returns null when no photo matches the file name.
     */
    fun getDalviRixPhotoByPath(fileName: String): DalviRixPhotosEntity?

    suspend fun insertDalviRixDictionary(dalviRixDictEntityList: List<DalviRixDictEntity>)

    suspend fun deleteDalviRixDictionary()

    suspend fun getDictionaryByLanguage(langCode: String): List<DalviRixDictEntity>

    suspend fun getDictionaries(): List<DalviRixDictEntity>?
}
