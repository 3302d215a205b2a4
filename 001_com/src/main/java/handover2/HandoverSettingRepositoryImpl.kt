/*
 * Meets the settings contract by forwarding each call unchanged to the HandoverItemStore it is
 * given: getAll, observe, clear and insert map to loadItems, observeItems, clearItems and
 * insertItem. It adds no caching or checks.
 */
package handover2

import kotlinx.coroutines.flow.Flow

class HandoverSettingRepositoryImpl(private val handoverSettingDao: HandoverItemStore) :
        HandoverSettingRepository {
    override suspend fun getAll(): List<HandoverSettingEntity> =
            handoverSettingDao.loadItems()

    override fun observe(): Flow<HandoverSettingEntity> =
            handoverSettingDao.observeItems()

    override suspend fun clear() =
            handoverSettingDao.clearItems()

    override suspend fun insert(handoverProtocolEntity: HandoverSettingEntity): Long =
            handoverSettingDao.insertItem(handoverProtocolEntity)
}
