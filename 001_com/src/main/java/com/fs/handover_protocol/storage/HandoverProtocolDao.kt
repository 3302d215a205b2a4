/*
 * Room access to handover protocols, their photos and their saved configurations.
 * insertHandoverProtocolWithPhotos inserts a protocol, stamps its id onto each photo and inserts
 * the photos, all in one transaction. Methods that are neither suspend nor LiveData run their
 * query on the calling thread.
 */
package com.fs.handover_protocol.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface HandoverProtocolDao {

    @Insert
    suspend fun insertHandoverProtocolPhotos(handoverProtocolPhotosEntityList: List<HandoverProtocolPhotosEntity>)

    /**
     * Matches the stored path exactly. It returns null when no photo has that path.
     */
    @Query("SELECT * FROM handover_protocol_photo WHERE path = :fileName LIMIT 1")
    fun getHandoverProtocolPhotoByPath(fileName: String): HandoverProtocolPhotosEntity?

    @Transaction
    suspend fun insertHandoverProtocolWithPhotos(
        handoverProtocolEntity: HandoverProtocolEntity,
        handoverProtocolPhotosEntityList: List<HandoverProtocolPhotosEntity>
    ) {
        // The parent goes in first and the whole method is a transaction. If the protocol insert
        // or photo insert throws, neither is kept.
        insertHandoverProtocol(handoverProtocolEntity)
        for (handoverProtocolPhotosEntity in handoverProtocolPhotosEntityList) {
            // This mutates the caller's photo objects, so after the call they carry the parent
            // protocol id.
            handoverProtocolPhotosEntity.handoverProtocolParentId = handoverProtocolEntity.handoverProtocolId
        }
        insertHandoverProtocolPhotos(handoverProtocolPhotosEntityList)
    }

    @Transaction
    @Query("SELECT * FROM handover_protocol WHERE fleetVehicleId = :vehicleId")
    suspend fun  getHandoverProtocolEntityWithHandoverProtocolPhotosEntity(vehicleId : Int): HandoverProtocolEntityWithHandoverProtocolPhotosEntity

    /**
     * The transferor argument is compared with both the transferor and transferee columns. Rows
     * with the given status are skipped, and ascending createdDate means the oldest match is
     * returned, or null if none.
     */
    @Query("SELECT * FROM handover_protocol where (handoverTransferorId = :transferor " +
            "or handoverTransfereeId = :transferor or handoverProtocolCreatorTenantId = :creatorId) " +
            "AND handoverProtocolStatusId != :status AND fleetVehicleId = :fleetVehicleId order by " +
            "createdDate LIMIT 1 ")
    fun getHandoverProtocol(fleetVehicleId : Int, transferor : Int, creatorId : Int, status : Int): HandoverProtocolEntity?

    @Query("SELECT * FROM handover_protocol WHERE id = :terminalProtocolId limit 1")
    suspend fun getHandoverProtocolById(
        terminalProtocolId: String
    ):HandoverProtocolEntity?

    @Insert
    suspend fun insertHandoverProtocol(handoverProtocolEntity: HandoverProtocolEntity)

    /**
     * @param fleetId Parameter used to return all handoverProtocols relevant for specific fleet or user
     */
    @Query("select * from handover_protocol where (fleetId = :fleetId or taskCreatorId = :creatorDriverId or handoverProtocolCreatorTenantId = :creatorDriverId) and removed = 0")
    fun getHandoverProtocols(fleetId: Int, creatorDriverId: Int): LiveData<List<HandoverProtocolEntity>>

    /**
     * Returns how many rows were changed. The result is 0 when no protocol has that id.
     */
    @Query("UPDATE handover_protocol set inSetWithId =:inSetWithId where id = :protocolId")
    fun updateInSetWithId(protocolId: String, inSetWithId: String): Int

    /**
     * Removes every saved configuration for the protocol, not only the latest one.
     */
    @Query("DELETE FROM handover_protocol_configuration where handoverProtocolId = :protocolId")
    suspend fun deleteHandoverConfigurations(protocolId: String)

    @Query("select * from handover_protocol_configuration where handoverProtocolId = :handoverProtocolId" +
            " order by handoverconfigurationId desc " +
            "limit 1")
    suspend fun getRecentHandoverProtocolConfiguration(handoverProtocolId: String): HandoverProtocolConfigurationEntity

    @Insert
    suspend fun insertHandoverConfiguration(handoverProtocolConfigurationEntity: HandoverProtocolConfigurationEntity)

    /**
     * This overload looks up by transferor instead of by protocol id, again taking the highest,
     * most recently inserted id.
     */
    @Query("select * from handover_protocol_configuration where handoverTransferorId = :handoverTransferorId " +
            "order by handoverConfigurationId desc limit 1")
    suspend fun getRecentHandoverProtocolConfiguration(handoverTransferorId: Int): HandoverProtocolConfigurationEntity
}
