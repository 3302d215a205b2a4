/*
 * Turns a Tunnel into android.os.Message objects for the IGO map type. The tunnel is first cut to
 * the given position and thinned, then every remaining point becomes one message. Its what code
 * depends on the point type, and its data bundle holds plan mode, coordinates and a descending
 * order.
 */
package app.route.message

import android.os.Message
import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.MapsGeocordinate
import app.navi.tunnel.NaviUtil
import navigation.api.Tunnel
import navigation.api.TunnelBuilder
import navigation.api.TunnelExporter
import navigation.api.TunnelPointType

class RouteMessageBuilder(exporter: TunnelExporter) : TunnelBuilder<List<Message>>(exporter) {
    override fun applyGeocordinate(tunnel: Tunnel, geocordinate: MapsGeocordinate?) {
        NaviUtil.trimTunnelToPosition(tunnel, geocordinate)
        // Thinning runs after the trim, so it only sees the points that are left.
        NaviUtil.thinTunnel(tunnel, 100)
    }

    override fun toResult(tunnel: Tunnel): List<Message> {
        val result = mutableListOf<Message>()
        // Total point count over all sections; sections of 3 and 2 points give 5.
        val sum = tunnel.sections.fold(0) { acc, section ->
            acc + section.points.size
        }
        // the order counts down over the points of all sections together
        var order = sum
        tunnel.sections.forEach { section ->
            for (point in section.points) {
                // START and FINISH get their own codes, and every other point type shares one
                // code.
                val msg = when(point.type){
                    TunnelPointType.START -> 118
                    TunnelPointType.FINISH -> 206
                    else -> 212
                }
                val message = Message.obtain()
                message.what = msg
                message.data.run {
                    putInt("PlanMode", 0)
                    // Coordinates are narrowed from Double to Float before storing.
                    putFloat("Latitude", point.geocordinate.latitude.toFloat())
                    putFloat("Longitude", point.geocordinate.longitude.toFloat())
                    // Post-decrement: with 5 points the orders are 5, 4, 3, 2, 1, so the last
                    // point gets 1.
                    putInt("Order", order--)
                }
                result.add(message)
            }
        }

        return result
    }

    override fun type() = MapType.IGO
}
