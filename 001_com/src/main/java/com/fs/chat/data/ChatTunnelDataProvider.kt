/*
 * Exposes one part of a ChatTunnel as a TunnelDataProvider: the Tunnel is built once at
 * construction from that part's latitudes and longitudes, index lookups pass the same part to
 * chatTunnel, and the coordinate is the optional destination.
 */
package com.fs.chat.data

import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navappclient_common.model.Tunnel
import com.fs.navappclient_common.model.TunnelDataProvider
import com.fs.navigation.util.NaviUtil

class ChatTunnelDataProvider(
    private val part: Int,
    private val chatTunnel: ChatTunnel,
    private val destination: MapsGeocordinate? = null
) : TunnelDataProvider {

    private val tunnel = Tunnel(
        NaviUtil.toDoubleArray(
            chatTunnel.getLatitudes(part),
            chatTunnel.getLongitudes(part)
        )
    )


    override fun getCoordinate(): MapsGeocordinate? {
        return destination
    }

    override fun getTunnel(): Tunnel {
        return tunnel
    }

    override fun getIndices(type: MapType?): MutableList<Int> {
        // A null type throws from !!; each call returns a new mutable copy.
        return chatTunnel.getIndices(part, type!!).toMutableList()
    }

    override fun getViaIndices(): MutableList<Int> {
        return chatTunnel.getViaIndices(part).toMutableList()
    }

}
