/*
 * Contract for POI sources: refresh emits success flags, and lists are read whole or filtered by a
 * query.
 */
package com.fs.poi.storage

import com.fs.poi.model.PoiItem
import kotlinx.coroutines.flow.Flow

interface PoiRepository {

    suspend fun needsRefresh(): Boolean

    suspend fun refresh(): Flow<Boolean>

    suspend fun getPoiList(): List<PoiItem>

    suspend fun getPoiList(query: String): List<PoiItem>
}
