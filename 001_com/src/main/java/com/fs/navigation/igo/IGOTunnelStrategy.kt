/*
 * Encodes a tunnel as a list of Android Messages for iGO. The tunnel is cut to the current
 * location and reduced to at most 100 points. Each point then becomes one Message whose what code
 * reflects its type and whose Bundle holds plan mode 0, float coordinates and a descending order
 * number.
 */
package com.fs.navigation.igo

import android.os.Message

import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navigation.base.PointType
import com.fs.navigation.base.Tunnel
import com.fs.navigation.base.TunnelExporter
import com.fs.navigation.base.TunnelStrategyAdapter
import com.fs.navigation.util.NaviUtil

const val IGO_MSG_ORDER = "Order"
const val IGO_MSG_LATITUDE = "Latitude"
const val IGO_MSG_LONGITUDE = "Longitude"
const val IGO_MSG_PLAN_MODE = "PlanMode"

private const val MAX_POINTS_IN_ROUTE = 100

class IGOTunnelStrategy(tunnelExporter: TunnelExporter?) :
    TunnelStrategyAdapter<List<Message>>(tunnelExporter) {

    override fun preparePointsForTunnel(tunnel: Tunnel, currentLocation: MapsGeocordinate?) {
        NaviUtil.cutTunnelToCurrentLocation(tunnel, currentLocation)
        NaviUtil.reduceTunnelPoints(tunnel, MAX_POINTS_IN_ROUTE)
    }

    override fun prepareTunnelModel(tunnel: Tunnel): List<Message> {
        val messages = mutableListOf<Message>()
        // The order starts at the total point count and counts down as points are added, so three
        // points get orders 3, 2 and 1 in list order.
        var order = 0

        for (section in tunnel.sections) {
            order += section.points.size
        }
        for (section in tunnel.sections) {
            for (point in section.points) {
                // iGO message codes for start, intermediate and destination points
                val type = when (point.type) {
                    PointType.START -> 118
                    PointType.REGULAR -> 212
                    // Via points get the same code as regular points.
                    PointType.VIA -> 212
                    PointType.FINISH -> 206
                }
                val pointMessage = Message.obtain().apply {
                    what = type
                    data.putInt(IGO_MSG_PLAN_MODE, 0)
                    // Coordinates are narrowed to Float, which keeps about seven significant
                    // digits, so 48.148219 becomes roughly 48.14822.
                    data.putFloat(IGO_MSG_LATITUDE, point.geocordinate.latitude.toFloat())
                    data.putFloat(IGO_MSG_LONGITUDE, point.geocordinate.longitude.toFloat())
                    data.putInt(IGO_MSG_ORDER, order--)
                }
                messages.add(pointMessage)
            }
        }
        return messages
    }

    override fun type(): MapType = MapType.IGO
}
