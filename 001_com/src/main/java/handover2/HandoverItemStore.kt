/*
 * Interface for observing, loading, inserting and clearing handover setting entities; insertItem
 * returns a Long.
 */
package handover2

import kotlinx.coroutines.flow.Flow

interface HandoverItemStore {
    fun observeItems(): Flow<HandoverSettingEntity>
    suspend fun loadItems(): List<HandoverSettingEntity>
    suspend fun insertItem(item: HandoverSettingEntity): Long
    suspend fun clearItems()
}
