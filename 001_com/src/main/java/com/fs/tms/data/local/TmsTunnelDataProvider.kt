/*
 * Adapts stored tunnel data to the navigation client's TunnelDataProvider interface, imported here
 * as Waypoint. The destination, tunnel rows and via indices are returned as held. Only the index
 * lookup does work, picking the entry for the requested map type.
 */
package com.fs.tms.data.local

import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.Tunnel
import com.fs.navappclient_common.model.TunnelDataProvider as Waypoint

import com.fs.navappclient_common.model.MapsGeocordinate

class TmsTunnelDataProvider(
    private val destination: MapsGeocordinate,
    private val tunnelArray: Array<DoubleArray> = arrayOf(),
    private val tunnelIndices: List<TmsTunnelIndices> = emptyList(),
    private val tunnelViaIndices: List<Int> = emptyList(),
): Waypoint {
    override fun getCoordinate(): MapsGeocordinate {
        return destination
    }

    /**
     * Returns a new mutable copy of the first entry whose type matches, so a duplicate type later
     * in the list is ignored. If entries exist for types X and Y, asking for Y gives Y's list, and
     * no match gives an empty list.
     */
    override fun getIndices(type: MapType): MutableList<Int> {
        if (tunnelIndices.isEmpty()) return arrayListOf()
        for (indices in tunnelIndices) {
            if (indices.type == type) {
                return indices.indices.toMutableList()
            }
        }
        return arrayListOf()
    }

    override fun getTunnel(): Tunnel {
        return Tunnel(tunnelArray)
    }

    override fun getViaIndices(): List<Int> {
        return tunnelViaIndices
    }
}
