/*
 * Room data access for damage protocols, their photos and a per-language dictionary. The inserts
 * use IGNORE, so a row whose primary key already exists is skipped without an error.
 * insertDalviRixWithPhotos links the photos to their protocol inside one transaction.
 * observeDamageProtocols returns LiveData that the repository filters by the current user's fleet.
 */
package app.db.dalvirix

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface DalviRixDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDictionaryEntries(dictionaryEntries: List<DalviRixDictEntity>)

    @Query("SELECT * FROM damage_protocol_dict")
    suspend fun getDictionaryEntries(): List<DalviRixDictEntity>

    @Query("SELECT * FROM damage_protocol_dict WHERE language_code = :languageCode")
    suspend fun getDictionaryEntriesByLanguage(languageCode: String): List<DalviRixDictEntity>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDalviRix(dalviRix: DalviRixEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPhotos(photos: List<DalviRixPhotosEntity>)

    @Query("SELECT * FROM damage_protocol_photos WHERE file_name = :fileName")
    fun getPhotoByFileName(fileName: String): DalviRixPhotosEntity?

    @Transaction
    suspend fun insertDalviRixWithPhotos(
        dalviRix: DalviRixEntity,
        photos: MutableList<DalviRixPhotosEntity>
    ) {
        insertDalviRix(dalviRix)
        // The parent id must be set before insertPhotos runs, or the photo rows would be stored
        // with a null damage_protocol_id. This step changes the caller's photo objects in place.
        photos.forEach {
            it.dalviRixParentId = dalviRix.dalviRixId
        }
        insertPhotos(photos)
    }

    /**
     * Room runs this query again and emits a new list whenever the damage_protocol table changes.
     */
    @Query("SELECT * FROM damage_protocol WHERE fleet_id = :fleetId AND related_to_id = :userId")
    fun observeDamageProtocols(
        fleetId: Int,
        userId: Int
    ): LiveData<List<DalviRixEntity>>

    @Query("delete from fs_blob ; delete from damage_protocol; delete from damage_protocol_photos; delete from damage_protocol_dict;")
    suspend fun deleteAll()
}
