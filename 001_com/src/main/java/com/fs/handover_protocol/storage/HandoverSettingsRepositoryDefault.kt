/*
 * Fulfils HandoverSettingsRepository by forwarding each call unchanged to HandoverSettingDao, so
 * its handling of missing rows and conflicts is that of the DAO queries.
 */
package com.fs.handover_protocol.storage

import kotlinx.coroutines.flow.Flow

class HandoverSettingsRepositoryDefault(
    private val handoverSettingDao: HandoverSettingDao,
) : HandoverSettingsRepository {

    override fun observe(): Flow<HandoverSettingEntity?> =
        handoverSettingDao.observe()

    override suspend fun getAll(): List<HandoverSettingEntity> =
        handoverSettingDao.getAll()

    /**
     * Returns the Room row id; because the DAO replaces on conflict, an entity whose id already
     * exists overwrites that row.
     */
    override suspend fun insert(handoverSetting: HandoverSettingEntity): Long =
        handoverSettingDao.insert(handoverSetting)

    override suspend fun delete(handoverSetting: HandoverSettingEntity) =
        handoverSettingDao.delete(handoverSetting)

    override suspend fun update(handoverSetting: HandoverSettingEntity) =
        handoverSettingDao.update(handoverSetting)

    override suspend fun deleteAll() = handoverSettingDao.deleteAll()

}
