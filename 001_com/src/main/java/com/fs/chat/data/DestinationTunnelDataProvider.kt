/*
 * TunnelDataProvider that carries only a destination: getTunnel always returns null, so callers
 * must handle that, and both index getters return a new empty list on each call.
 */
package com.fs.chat.data

import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navappclient_common.model.Tunnel
import com.fs.navappclient_common.model.TunnelDataProvider

import java.util.ArrayList

class DestinationTunnelDataProvider (private val destination: MapsGeocordinate): TunnelDataProvider {

    override fun getTunnel(): Tunnel? {
        return null
    }

    override fun getIndices(type: MapType): MutableList<Int> {
        return ArrayList()
    }

    override fun getViaIndices(): MutableList<Int> {
        return ArrayList()
    }

    override fun getCoordinate(): MapsGeocordinate? {
        return destination
    }

}
