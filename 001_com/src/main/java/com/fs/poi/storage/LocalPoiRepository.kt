/*
 * Serves POIs parsed from one local file and kept in an in-memory cache. The first read creates
 * the cache and fills it through refresh, and later refreshes reparse the file.
 */
package com.fs.poi.storage

import com.fs.poi.model.PoiItem
import com.fs.poi.parser.PoiParser
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class LocalPoiRepository(
    private val poiFileName: String,
    private val localPoiDirPath: String,
    private val poiParser: PoiParser
) : PoiRepository {

    /**
     * Null means not loaded yet; checkCachedCollection replaces it before the first read.
     */
    private var cachedPois: MutableList<PoiItem>? = null

    override suspend fun needsRefresh() = false

    override suspend fun refresh(): Flow<Boolean> = flow {
        val file = File(localPoiDirPath, poiFileName)
        if (file.exists()) {
            // Parsing happens only once the cache exists, so a refresh before any read only
            // reports whether the file is present.
            if (cachedPois != null) cachedPois = poiParser.parse(file).toMutableList()
            emit(true)
        } else {
            emit(false)
        }
    }

    override suspend fun getPoiList(): List<PoiItem> {
        checkCachedCollection()
        return cachedPois ?: listOf()
    }

    override suspend fun getPoiList(query: String): List<PoiItem> {
        checkCachedCollection()
        // Matches case-insensitively on name, description or address, and a null description or
        // address counts as no match.
        return cachedPois?.filter {
            it.name.contains(query, true)
                    || it.description?.contains(query, true) ?: false
                    || it.address?.contains(query, true) ?: false
        } ?: listOf()
    }

    private suspend fun checkCachedCollection() {
        if (cachedPois == null) {
            // The cache is set before refresh so refresh parses the file. A missing file leaves
            // it empty, and it is never retried here.
            cachedPois = mutableListOf()
            refresh().collect()
        }
    }
}
