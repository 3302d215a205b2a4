/*
 * Contract for POI sources: full or query-filtered lists, an availability check, and refresh
 * results emitted as Boolean flow values.
 */
package poi.storage

import kotlinx.coroutines.flow.Flow
import poi.PoiItem

interface PoiRepository {
    suspend fun getPoiList(): List<PoiItem>
    suspend fun isAvailable(): Boolean
    suspend fun getPoiList(query: String): List<PoiItem>
    suspend fun refresh(): Flow<Boolean>
}
