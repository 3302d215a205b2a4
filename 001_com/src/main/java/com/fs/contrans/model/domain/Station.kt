/*
 * Describes one stop of an order and exposes it to map code as a TunnelDataProvider. Only the
 * coordinate carries data, taken from the address; the tunnel is built from an empty array and
 * both index lists are always empty.
 */
package com.fs.contrans.model.domain

import com.fs.contrans.model.entity.StationStatus
import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navappclient_common.model.Tunnel
import com.fs.navappclient_common.model.TunnelDataProvider

/**
 * Domain object representing a station, also serving as a map tunnel data provider
 */
data class Station(
    val id: Long,
    val stationId: String,
    val type: StationType,
    val name: String,
    val address: Address,
    val status: StationStatus
) : TunnelDataProvider {
    /**
     * Returns true if station is finished
     */
    fun isDone(): Boolean {
        return status == StationStatus.FINISHED
    }

    override fun getCoordinate(): MapsGeocordinate? {
        // Null when the address has no geocoordinate.
        return address.geocordinate
    }

    override fun getTunnel(): Tunnel {
        return Tunnel(emptyArray<DoubleArray>())
    }

    override fun getIndices(type: MapType): List<Int> {
        // Same empty result for every map type; each call creates a new list.
        return ArrayList()
    }

    override fun getViaIndices(): List<Int> {
        return ArrayList()
    }

    override fun toString(): String {
        return "Station(id=$id, stationId=$stationId, type=$type," +
                " name=$name, address=$address, status=$status)"
    }


}
