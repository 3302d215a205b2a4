/*
 * Room access for handover protocols, their photos and their configurations. Reads filter by text
 * match or by id and return one row, a count or a live list. Every insert replaces a row whose key
 * already exists. insertHandoverProtocolWithPhotos stores a protocol and its photos in one
 * transaction, linking each photo to the protocol's id before the photos are written.
 */
package handover2

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface HandoverProtocolDao {

    /**
     * A dot is appended to the column and placed after the argument before a case-insensitive
     * LIKE, so the match must end where a segment ends: 12 matches "A.12" and "A.112" but not
     * "A.123". The LiveData re-emits when the table changes, with the newest creation date first.
     */
    @Query("SELECT * FROM HandoverProtocols WHERE UPPER([Transferor]) || '.' LIKE '%' || UPPER(:transferor) || '.%' AND UPPER([Transferee]) || '.' LIKE '%' || UPPER(:transferee) || '.%' ORDER BY [HandoverCreationDate] DESC")
    fun observeHandoverProtocols(transferor: Int, transferee: Int): LiveData<List<HandoverProtocolEntity>>

    /**
     * Unlike the query above, no dot is added, so any substring counts: "12" matches "123". This
     * call is not suspending and blocks its caller.
     */
    @Query("SELECT COUNT(*) FROM HandoverProtocols WHERE UPPER([Transferor]) LIKE '%' || UPPER(:transferor) || '%' AND UPPER([Transferee]) LIKE '%' || UPPER(:transferee) || '%'")
    fun countHandoverProtocols(transferor: String, transferee: String): Int

    /**
     * Picks one photo not yet tied to a protocol (empty or null parent id) whose identifier
     * contains the given text. There is no ORDER BY, so when several photos match, which one is
     * returned is not fixed.
     */
    @Query("SELECT * FROM HandoverProtocolPhotos WHERE ([HandoverProtocolParentId] = '' OR [HandoverProtocolParentId] IS NULL) AND UPPER([FsIdentifier]) LIKE '%' || UPPER(:fsIdentifier) || '%' LIMIT 1")
    fun getHandoverProtocolPhoto(fsIdentifier: String): HandoverProtocolPhotosEntity?

    @Query("SELECT * FROM HandoverProtocols WHERE Id = :id LIMIT 1")
    suspend fun getHandoverProtocolById(id: String): HandoverProtocolEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHandoverProtocol(handoverProtocolEntity: HandoverProtocolEntity)

    /**
     * Room runs the whole body in one transaction, so an exception in either insert writes
     * neither. The parent id is set on the caller's photo objects themselves before they are
     * inserted.
     */
    @Transaction
    suspend fun insertHandoverProtocolWithPhotos(
        handoverProtocolEntity: HandoverProtocolEntity,
        handoverProtocolPhotos: List<HandoverProtocolPhotosEntity>
    ){
        insertHandoverProtocol(handoverProtocolEntity)
        handoverProtocolPhotos.forEach {
            it.handoverProtocolParentId = handoverProtocolEntity.handoverProtocolId
        }
        insertHandoverProtocolPhotos(handoverProtocolPhotos)
    }

    @Query("SELECT * FROM HandoverProtocolPhotos WHERE FSSavedHandoverProtocolId = :id LIMIT 1")
    suspend fun getHandoverProtocolWithPhotos(id: Int): HandoverProtocolEntityWithHandoverProtocolPhotosEntity?

    @Query("SELECT * FROM HandoverProtocolConfiguration WHERE [ProtocolId] = :id LIMIT 1")
    suspend fun getHandoverProtocolConfiguration(id: Int): HandoverProtocolConfigurationEntity?

    @Query("SELECT * FROM HandoverProtocolConfiguration WHERE [ProtocolId] = :handoverProtocolId1 LIMIT 1")
    suspend fun getHandoverConfiguration(handoverProtocolId1: String): HandoverProtocolConfigurationEntity

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHandoverProtocolConfiguration(handoverProtocolConfiguration: HandoverProtocolConfigurationEntity)

    /**
     * Photos with id 0 get a generated id. A photo whose id already exists replaces the stored
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHandoverProtocolPhotos(handoverProtocolPhotos: List<HandoverProtocolPhotosEntity>)

    /**
     * Despite its name, this only reads: it returns a protocol whose vehicle, provider, creator
     * and status match the arguments through LIKE. It is not suspending, so it blocks the calling
     * thread.
     */
    @Query("SELECT * FROM HandoverProtocols WHERE [VehicleId] LIKE :vehicleId AND [ProviderDriverId] LIKE :providerDriverId AND [CreatorDriverId] LIKE :creatorDriverId AND [HandoverProtocolStatus] LIKE :status")
    fun createHandoverProtocol(
        vehicleId: Int,
        providerDriverId: Int,
        creatorDriverId: Int,
        status: Int
    ): HandoverProtocolEntity?

}
