/*
 * Contract for reading, watching and changing stored handover settings; observe gives a Flow of
 * the settings row or null.
 */
package com.fs.handover_protocol.storage

import kotlinx.coroutines.flow.Flow

interface HandoverSettingsRepository {

    fun observe(): Flow<HandoverSettingEntity?>

    suspend fun getAll(): List<HandoverSettingEntity>

    suspend fun insert(handoverSetting: HandoverSettingEntity): Long

    suspend fun delete(handoverSetting: HandoverSettingEntity)

    suspend fun update(handoverSetting: HandoverSettingEntity)

    suspend fun deleteAll()
}
