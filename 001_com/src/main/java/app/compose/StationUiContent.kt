/*
 * Holds the precomputed flags and texts that StationListItemContent reads to draw one station row.
 */
package app.compose

import com.fs.tms.data.local.Station

data class StationUiContent(
    val enabled: Boolean,
    val first: Boolean,
    val last: Boolean,
    val isDone: Boolean,
    val hasValidCoordinates: Boolean,
    val type: Station.Type,
    val title: String,
    val name: String,
    val address: String,
)
