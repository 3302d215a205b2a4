/*
 * Holds the POI screen's loading flag and list, starting idle and empty.
 */
package com.fs.poi.ui

import com.fs.poi.model.PoiItem

data class PoiUiState(
    val isLoading: Boolean = false,
    val poiList: List<PoiItem> = emptyList()
)
