/*
 * Wraps a Station with list position and state flags. Title, type, done state and coordinate
 * validity are computed once at construction. Name and address are getters that prefer the first
 * event and fall back to the station, or to an empty address.
 */
package com.fs.tms.ui.stationList

import com.fs.tms.data.local.Station

data class StationListItem(
    val station: Station,
    val first: Boolean,
    val last: Boolean,
    val isEnabled: Boolean,
    val isAttachedToVehicle: Boolean
) {
    val title: String = station.address?.cityAndCountry ?: ""
    val type = station.type
    val isDone = station.isDone()
    val name: String
        get() = station.events.getOrNull(0)?.name ?: station.name
    val fullAddress: String
        get() = station.events.getOrNull(0)?.address?.toString()
            ?: station.address?.toString() ?: ""
    val hasValidCoordinates  = station.address?.hasValidCoordinates() ?: false
}
