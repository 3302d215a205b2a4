/*
 * Joins a remote and a local POI source: refresh state comes from the remote side, reads go to the
 * local side, and each successful remote refresh triggers a local reload.
 */
package com.fs.poi.storage

import com.fs.poi.model.PoiItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow

class FsPoiRepository(
    private val localPoiRepository: LocalPoiRepository,
    private val remotePoiRepository: RemotePoiRepository
) : PoiRepository {

    override suspend fun needsRefresh() = remotePoiRepository.needsRefresh()

    override suspend fun refresh(): Flow<Boolean> {
        val flow = remotePoiRepository.refresh()
        // True chains into the local reload's result; false emits false and leaves local data
        // alone.
        return flow.flatMapMerge { remoteResult ->
            if (remoteResult) {
                localPoiRepository.refresh()
            } else {
                flow { emit(false) }
            }
        }
    }

    override suspend fun getPoiList(): List<PoiItem> = localPoiRepository.getPoiList()

    override suspend fun getPoiList(query: String) = localPoiRepository.getPoiList(query)

}
