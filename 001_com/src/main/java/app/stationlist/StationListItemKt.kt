/*
 * Maps a station list item onto the UI content model used to draw its row.
 */
package app.stationlist

import app.compose.StationUiContent

fun StationListItem.toSummary(): StationUiContent {
    // The arguments are positional, and five of them are Booleans. Reordering them would still
    // compile but would swap flags such as first and last.
    return StationUiContent(
        isEnabled,
        first,
        last,
        isDone,
        isValidCoordinates,
        type2,
        cityAndCountry,
        displayName,
        addressText
    )
}
