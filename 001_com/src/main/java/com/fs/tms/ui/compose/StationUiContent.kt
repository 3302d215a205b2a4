/*
 * Holds everything a UI needs to draw one station: status and position flags, the station type and
 * three text fields.
 */
package com.fs.tms.ui.compose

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
