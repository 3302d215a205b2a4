/*
 * Wraps one station as a list row, giving its address text, a type icon and a done flag. When two
 * joined orders share a stop, the optional second station is folded into the same row.
 */
package com.fs.contrans.ui.stationlist

import com.fs.activities.R
import com.fs.contrans.model.domain.Station
import com.fs.contrans.model.domain.StationType

import eu.zalvelin.fs.commons.utils.AndroidUtil

data class StationListItem(private val mainStation: Station, private val commonStation: Station? = null) {
    val station = mainStation

    fun getStreetName() = AndroidUtil.fromHtml("${mainStation.address.street} ${mainStation.address.streetNumber}").toString()

    fun getCountry() = AndroidUtil.fromHtml("${mainStation.address.city} ${mainStation.address.country}").run {
        // Uses the station name when the converted city and country text is empty.
        if (length == 0) AndroidUtil.fromHtml(mainStation.name) else this
    }.toString()

    fun getIconResId() = when (mainStation.type) {
        StationType.DELIVERY -> R.drawable.station_wyladuj
        StationType.DEPO -> R.drawable.station_depo
        StationType.PICK_UP -> R.drawable.station_zaladuj
        StationType.RETURN -> R.drawable.station_return
    }

    /**
     * Without a common station only mainStation decides; with one, both must be done.
     */
    fun isDone() = mainStation.isDone() && (commonStation?.isDone() ?: true)
}
