/*
 * Serves POIs parsed from one file in a local directory and keeps them in an in-memory list that
 * the first read fills and later reads reuse. Both list methods load lazily first, and the query
 * variant then filters the cached items by text.
 */
package poi.storage

import app.geo.LocationFileReader
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import poi.PoiItem

class LocalPoiRepository(
    private val poiFileName: String,
    private val localPoiDirPath: String,
    private val poiParser: LocationFileReader
) : PoiRepository {

    private var cachedPois: MutableList<PoiItem>? = null

    // Loads the POI file only on first use; later calls reuse the cached list.
    private suspend fun checkCachedCollection() {
        if (cachedPois != null) return
        // This must be set before refresh runs, because refresh only replaces a non-null cache. If
        // the file is missing, the cache stays as this empty list and later reads keep it.
        cachedPois = mutableListOf()
        refresh().collect()
    }

    override suspend fun getPoiList(): List<PoiItem> {
        checkCachedCollection()
        return cachedPois ?: emptyList()
    }

    override suspend fun isAvailable(): Boolean {
        return false
    }

    override suspend fun getPoiList(query: String): List<PoiItem> {
        checkCachedCollection()
        val pois = cachedPois ?: return emptyList()

        // Matching is a case-insensitive substring test, so "park" matches "Central Park". A null
        // description or address never matches, and an empty query returns every item.
        return pois.filter {
            it.name.contains(query, ignoreCase = true) ||
                    it.description?.contains(query, ignoreCase = true) == true ||
                    it.address?.contains(query, ignoreCase = true) == true
        }
    }

    override suspend fun refresh(): Flow<Boolean> = flow {
        val poiFile = File(localPoiDirPath, poiFileName)

        if (poiFile.exists()) {
            // A refresh called before any read emits true without parsing, because the cache is
            // still null.
            if (cachedPois != null) cachedPois = poiParser.readLocations(poiFile).toMutableList()
            emit(true)
        } else {
            emit(false)
        }
    }
}
