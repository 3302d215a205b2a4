/*
 * Serves handover protocols, their photos and their configurations by handing each call to
 * HandoverProtocolDao. It adds two things of its own: the protocol list is filtered by the fleet
 * and fleet-user ids of the user Session reports as logged in, and lookups by protocol id assert a
 * non-null result. Suspend methods must run in a coroutine, while the list comes back as LiveData.
 */
package com.fs.handover_protocol.storage

import androidx.lifecycle.LiveData
import deviceinfo.Session

internal class HandoverProtocolRepositoryDefault(
    private val session: Session,
    private val handoverProtocolDao: HandoverProtocolDao,
) : HandoverProtocolRepository {
    /**
     * Both ids are read from the session once, when this method is called, so the returned
     * LiveData stays bound to that user and another user needs a new call. With no logged-in user,
     * the !! throws NullPointerException before the DAO is reached.
     */
    override fun getHandoverProtocols(): LiveData<List<HandoverProtocolEntity>> = handoverProtocolDao.getHandoverProtocols(
        session.getCurrentLoggedInUser()!!.flota_id,
        session.getCurrentLoggedInUser()!!.flota_user_id
    )

    /**
     * The !! turns a missing row into a NullPointerException, so callers get an entity or an
     * exception, never null.
     */
    override suspend fun getHandoverProtocolById(terminalProtocolId: String): HandoverProtocolEntity =
        handoverProtocolDao.getHandoverProtocolById(
            terminalProtocolId
        )!!

    override fun getHandoverProtocolPhotoByPath(fileName: String) =
        handoverProtocolDao.getHandoverProtocolPhotoByPath(fileName)

    override suspend fun getHandoverProtocol(fleetVehicleId: Int, transferor: Int, creator: Int, status: Int) =
        handoverProtocolDao.getHandoverProtocol(fleetVehicleId, transferor, creator, status)

    override suspend fun getRecentHandoverProtocolConfiguration(handoverTransferorId: Int) =
        handoverProtocolDao.getRecentHandoverProtocolConfiguration(handoverTransferorId)

    override suspend fun getHandoverProtocolConfiguration(handoverProtocolId: String) =
        handoverProtocolDao.getRecentHandoverProtocolConfiguration(handoverProtocolId)

    override suspend fun insertHandoverProtocolConfiguration(handoverProtocolConfigurationEntity: HandoverProtocolConfigurationEntity) =
        handoverProtocolDao.insertHandoverConfiguration(handoverProtocolConfigurationEntity)

    override suspend fun insertHandoverProtocol(handoverProtocolEntity: HandoverProtocolEntity) =
        handoverProtocolDao.insertHandoverProtocol(handoverProtocolEntity)

    override suspend fun deleteHandoverProtocolConfigurations(protocolId: String) =
        handoverProtocolDao.deleteHandoverConfigurations(protocolId)

    override suspend fun getHandoverProtocolEntityWithHandoverProtocolPhotosEntity(vehicleId: Int): HandoverProtocolEntityWithHandoverProtocolPhotosEntity =
        handoverProtocolDao.getHandoverProtocolEntityWithHandoverProtocolPhotosEntity(vehicleId)

    override suspend fun updateInSetWithId(protocolId: String, inSetWithId: String): Int =
        handoverProtocolDao.updateInSetWithId(protocolId, inSetWithId)

    override suspend fun insertHandoverProtocolWithPhotos(
        handoverProtocolEntity: HandoverProtocolEntity,
        handoverProtocolPhotosEntityList: List<HandoverProtocolPhotosEntity>
    ) = handoverProtocolDao.insertHandoverProtocolWithPhotos(
        handoverProtocolEntity, handoverProtocolPhotosEntityList
    )
}
