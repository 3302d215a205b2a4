/*
 * Declares the data operations for handover protocols: reading and saving protocols, their photos
 * and their configuration entries, counting records and observing the protocol list. Most members
 * suspend; getHandoverFile does not, and observeProtocols returns LiveData. The implementation
 * passes each call to a DAO, so the results reflect what that DAO stores and returns.
 */
package handover2

import androidx.lifecycle.LiveData

interface HandoverRepository {
    suspend fun getProtocolItems(protocolId: Int): HandoverProtocolConfigurationEntity?

    suspend fun saveProtocol(handoverProtocol: HandoverProtocolEntity)

    suspend fun findProtocol(idTitle: String): HandoverProtocolEntity?

    suspend fun findProtocolByIds(companyId: Int, fleetId: Int, userId: Int, vehicleId: Int): HandoverProtocolEntity?

    suspend fun getProtocolState(id: Int): HandoverProtocolEntityWithHandoverProtocolPhotosEntity?

    suspend fun saveProtocolFiles(
        handoverProtocol: HandoverProtocolEntity,
        handoverProtocolPhotos: List<HandoverProtocolPhotosEntity>
    )

    fun getHandoverFile(fileName: String): HandoverProtocolPhotosEntity?

    suspend fun countRecords(name: String, minioPrefix: String): Int

    fun observeProtocols(): LiveData<List<HandoverProtocolEntity>>

    suspend fun getItemsForName(title: String): HandoverProtocolConfigurationEntity?

    suspend fun deleteItem(handoverProtocolConfigurationEntity: HandoverProtocolConfigurationEntity)
}
