/*
 * Declares the storage operations for handover protocols, their photos and their configuration
 * records, without fixing how they are stored. Most calls are suspend functions meant for
 * coroutines. getHandoverProtocols instead returns LiveData for observers, and
 * getHandoverProtocolPhotoByPath is a plain synchronous call that runs on whatever thread invokes
 * it.
 */
package com.fs.handover_protocol.storage

import androidx.lifecycle.LiveData

/**
 * getHandoverProtocol and getHandoverProtocolPhotoByPath return null for a missing row.
 */
interface HandoverProtocolRepository {

    /**
     * Matches on four values at once: vehicle, transferor, creator and status. To find a protocol,
     * the caller must therefore know its current status.
     */
    suspend fun getHandoverProtocol(
        fleetVehicleId: Int,
        transferor: Int,
        creator: Int,
        status: Int
    ): HandoverProtocolEntity?

    suspend fun insertHandoverProtocol(handoverProtocolEntity: HandoverProtocolEntity)

    suspend fun getHandoverProtocolById(terminalProtocolId: String): HandoverProtocolEntity

    suspend fun getHandoverProtocolEntityWithHandoverProtocolPhotosEntity(
        vehicleId: Int
    ): HandoverProtocolEntityWithHandoverProtocolPhotosEntity

    suspend fun insertHandoverProtocolWithPhotos(
        handoverProtocolEntity: HandoverProtocolEntity,
        handoverProtocolPhotosEntityList: List<HandoverProtocolPhotosEntity>
    )

    fun getHandoverProtocols(): LiveData<List<HandoverProtocolEntity>>

    fun getHandoverProtocolPhotoByPath(fileName: String): HandoverProtocolPhotosEntity?

    suspend fun getHandoverProtocolConfiguration(
        handoverProtocolId: String
    ): HandoverProtocolConfigurationEntity

    suspend fun insertHandoverProtocolConfiguration(
        handoverProtocolConfigurationEntity: HandoverProtocolConfigurationEntity
    )

    suspend fun updateInSetWithId(protocolId: String, inSetWithId: String): Int

    suspend fun deleteHandoverProtocolConfigurations(protocolId: String)

    suspend fun getRecentHandoverProtocolConfiguration(
        handoverTransferorId: Int
    ): HandoverProtocolConfigurationEntity
}
