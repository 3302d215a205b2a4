/*
 * Combines two POI sources: list and search calls are answered from the local repository,
 * availability is judged by the remote one, and a refresh runs the remote refresh before reloading
 * local data.
 */
package poi.storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import poi.PoiItem

class FsPoiRepository(
    private val localPoiRepository: LocalPoiRepository,
    private val remotePoiRepository: RemotePoiRepository,
) : PoiRepository {

    override suspend fun getPoiList(): List<PoiItem> {
        return localPoiRepository.getPoiList()
    }

    override suspend fun isAvailable(): Boolean {
        return remotePoiRepository.isAvailable()
    }

    override suspend fun getPoiList(query: String): List<PoiItem> {
        return localPoiRepository.getPoiList(query)
    }

    override suspend fun refresh(): Flow<Boolean> {
        // A failed remote refresh yields false; otherwise the local copy is reloaded.
        return remotePoiRepository.refresh().flatMapMerge { result ->
            if (!result) return@flatMapMerge flow { emit(false) }
            // Each true from the remote flow starts its own local refresh, and flatMapMerge
            // collects these inner flows concurrently, so their emissions may interleave.
            localPoiRepository.refresh()
        }
    }
}
