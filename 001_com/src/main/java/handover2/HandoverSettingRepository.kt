/*
 * Contract for reading, watching, clearing and adding handover settings, using suspend calls for
 * one-off work and a Flow for updates.
 */
package handover2

import kotlinx.coroutines.flow.Flow

interface HandoverSettingRepository {
    suspend fun getAll(): List<HandoverSettingEntity>
    fun observe(): Flow<HandoverSettingEntity>
    suspend fun clear()
    suspend fun insert(handoverProtocolEntity: HandoverSettingEntity): Long
}
