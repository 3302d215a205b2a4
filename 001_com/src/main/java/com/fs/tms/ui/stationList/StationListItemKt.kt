/*
 * Maps a station list item onto compose UI content, copying its flags and passing fullAddress as
 * the address.
 */
@file:JvmName("StationListItemKt")

package com.fs.tms.ui.stationList

import com.fs.tms.ui.compose.StationUiContent

fun StationListItem.toUiContent(): StationUiContent {
    return StationUiContent(
        enabled = isEnabled,
        first = first,
        last = last,
        isDone = isDone,
        hasValidCoordinates = hasValidCoordinates,
        type = type,
        title = title,
        name = name,
        address = fullAddress
    )
}
