/*
 * Adapts one route of a ChatTunnel, chosen by index, to the waypoint interface. The tunnel
 * geometry is built once when the object is made, while the index and via-index lists are read
 * from chatTunnel on each call.
 */
package app.chat.database

import app.navi.tunnel.NaviUtil
import com.fs.chat.data.ChatTunnel
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.Tunnel
import com.fs.navappclient_common.model.TunnelDataProvider as Waypoint

class ChatTunnelRoute(
    private val index: Int,
    private val chatTunnel: ChatTunnel,
    private val coordinate: MapsGeocordinate?
) : Waypoint {

    /**
     * Latitudes and longitudes for the same index are combined into one coordinate array.
     */
    private val tunnel: Tunnel = Tunnel(
        NaviUtil.toCoordinateArray(
            chatTunnel.getLatitudes(index),
            chatTunnel.getLongitudes(index)
        )
    )

    override fun getCoordinate(): MapsGeocordinate? = coordinate

    /**
     * A null type throws a NullPointerException here.
     */
    override fun getIndices(type: MapType?) = chatTunnel.getIndices(index, type!!).toMutableList()

    override fun getTunnel(): Tunnel = tunnel

    override fun getViaIndices() = chatTunnel.getViaIndices(index).toMutableList()
}
