/*
 * Immutable screen state: loading flag, default false, and POI list, default empty.
 */
package poi2

import poi.PoiItem

data class PoiUiState(val isLoading: Boolean = false, val poiList: List<PoiItem> = emptyList())
