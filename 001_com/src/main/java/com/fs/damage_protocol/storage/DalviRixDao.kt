/*
 * Room data access for damage protocols, their photos and the translated dictionary. Protocols and
 * photos are written together by insertDalviRixWithPhotos, which links each photo to its parent.
 * Dictionary rows are written as a list, read by language or all at once, and purged wholesale.
 * Protocol lists come back as LiveData.
 */
package com.fs.damage_protocol.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface DalviRixDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDalviRix(dalviRixEntity: DalviRixEntity)

    /**
     * Order matters here. The parent row is written first, each photo's parent id is then set from
     * its dalviRixId, and the photos are written last. The transaction rolls back both writes if
     * one fails, and an empty photo list still writes the protocol.
     */
    @Transaction
    suspend fun insertDalviRixWithPhotos(
        dalviRixEntity: DalviRixEntity,
        dalviRixPhotosEntityList: List<DalviRixPhotosEntity>
    ) {
        insertDalviRix(dalviRixEntity)
        for (dalviRixPhoto in dalviRixPhotosEntityList) {
            dalviRixPhoto.dalviRixParentId = dalviRixEntity.dalviRixId
        }

        insertDalviRixPhotos(dalviRixPhotosEntityList)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDalviRixPhotos(dalviRixPhotosEntityList: List<DalviRixPhotosEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDalviRixDictionary(dalviRixDictEntityList: List<DalviRixDictEntity>)

    @Query("SELECT * FROM damage_protocol_dictionary WHERE language_code = :languageCode")
    suspend fun getDictionaryByLanguage(languageCode: String): List<DalviRixDictEntity>

    @Query("SELECT * FROM damage_protocol_dictionary")
    suspend fun getDictionaries(): List<DalviRixDictEntity>

    /**
     * Removes dictionary rows of every language, not just one.
     */
    @Query("DELETE FROM damage_protocol_dictionary")
    suspend fun purgeDalviRixDictionary()

    @Transaction
    @Query("SELECT * FROM damage_protocol WHERE fleet_id = :fleetId AND driver_id = :driverId")
    fun getDamageProtocols(fleetId: Int, driverId: Int): LiveData<List<DalviRixEntity>>

    /**
     * This is not suspend, so call it off the main thread. A path with no photo row gives null.
     */
    @Transaction
    @Query("SELECT * FROM damage_protocol_photos WHERE file_path = :fileName")
    fun getDalviRixPhotoByPath(fileName: String): DalviRixPhotosEntity?
}
