/*
 * Implements HandoverRepository by passing each call directly to HandoverProtocolDao, with no
 * caching or checks of its own. The session is used only by observeProtocols, which scopes the
 * observed list to the current user's fleet and fleet user ids. Methods the interface marks
 * suspend stay suspend here, while getHandoverFile and observeProtocols are plain calls.
 */
package handover2

import androidx.lifecycle.LiveData
import deviceinfo.Session

class HandoverRepositoryImpl(
    private val session: Session,
    private val handoverProtocolDao: HandoverProtocolDao
) : HandoverRepository {
    override suspend fun deleteItem(handoverProtocolConfigurationEntity: HandoverProtocolConfigurationEntity) {
        handoverProtocolDao.insertHandoverProtocolConfiguration(handoverProtocolConfigurationEntity)
    }

    override suspend fun getProtocolItems(protocolId: Int): HandoverProtocolConfigurationEntity? {
        return handoverProtocolDao.getHandoverProtocolConfiguration(protocolId)
    }

    override suspend fun saveProtocol(handoverProtocol: HandoverProtocolEntity) {
        handoverProtocolDao.insertHandoverProtocol(handoverProtocol)
    }

    override fun getHandoverFile(fileName: String): HandoverProtocolPhotosEntity? {
        return handoverProtocolDao.getHandoverProtocolPhoto(fileName)
    }

    override suspend fun findProtocol(idTitle: String): HandoverProtocolEntity? {
        return handoverProtocolDao.getHandoverProtocolById(idTitle)
    }

    /**
     * Arguments match the interface's parameters by position; the first one is named companyId
     * there and clientId here.
     */
    override suspend fun findProtocolByIds(
        clientId: Int,
        fleetId: Int,
        userId: Int,
        vehicleId: Int
    ): HandoverProtocolEntity? {
        return handoverProtocolDao.createHandoverProtocol(clientId, fleetId, userId, vehicleId)
    }

    override suspend fun getProtocolState(id: Int): HandoverProtocolEntityWithHandoverProtocolPhotosEntity? {
        return handoverProtocolDao.getHandoverProtocolWithPhotos(id)
    }

    override suspend fun saveProtocolFiles(
        handoverProtocol: HandoverProtocolEntity,
        handoverProtocolPhotos: List<HandoverProtocolPhotosEntity>
    ) {
        // The protocol and its photos are handed to the DAO together in a single call.
        handoverProtocolDao.insertHandoverProtocolWithPhotos(handoverProtocol, handoverProtocolPhotos)
    }

    override suspend fun getItemsForName(name: String): HandoverProtocolConfigurationEntity? {
        return handoverProtocolDao.getHandoverConfiguration(name)
    }

    /**
     * The second argument, named minioPrefix in the interface, is passed to the DAO unchanged.
     */
    override suspend fun countRecords(name: String, filename: String): Int {
        return handoverProtocolDao.countHandoverProtocols(name, filename)
    }

    /**
     * This needs a logged-in user: getUser() is called twice, and each !! throws if it returns
     * null. The fleet and fleet user ids are read once, at call time, so the returned LiveData
     * stays bound to them.
     */
    override fun observeProtocols(): LiveData<List<HandoverProtocolEntity>> {
        return handoverProtocolDao.observeHandoverProtocols(
            session.getUser()!!.flota_id,
            session.getUser()!!.flota_user_id
        )
    }

}
