/*
 * Data for one order: its two stations and the shared one.
 */
package com.fs.contrans.ui.stationlist

import com.fs.contrans.model.domain.Station

data class JoinedOrderItem(
        val orderNumber: String,
        val stations: Pair<Station, Station>,
        val commonStation: Station
)
