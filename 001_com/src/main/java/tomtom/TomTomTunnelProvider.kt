/*
 * Turns a navigation tunnel into two parallel JSON arrays of integer micro-degree latitudes and
 * longitudes for the TOMTOM map type. applyGeocordinate first trims the tunnel to a position and
 * then densifies it, and toResult flattens every section's points into the arrays.
 */
package tomtom

import com.fs.navappclient_common.model.MapsGeocordinate
import app.navi.tunnel.NaviUtil
import com.fs.navappclient_common.model.MapType
import navigation.api.Tunnel
import navigation.api.TunnelBuilder
import navigation.api.TunnelExporter
import org.json.JSONArray

class TomTomTunnelProvider(exporter: TunnelExporter) : TunnelBuilder<Pair<JSONArray, JSONArray>>(exporter) {

    // Converts degrees to integer micro-degrees.
    private fun toMicroDegrees(value: Double): Int {
        // Truncates toward zero: 52.1234567 gives 52123456, and -0.0000009 gives 0.
        return (value * 1E06).toInt()
    }

    override fun applyGeocordinate(tunnel: Tunnel, geocordinate: MapsGeocordinate?) {
        NaviUtil.trimTunnelToPosition(tunnel, geocordinate)
        NaviUtil.densifyTunnel(tunnel, 150)
    }

    override fun toResult(tunnel: Tunnel): Pair<JSONArray, JSONArray> {
        val lats = JSONArray()
        val lons = JSONArray()
        // Points are appended section by section, so lats[i] and lons[i] always form one point,
        // and an empty tunnel yields two empty arrays.
        for (section in tunnel.sections) {
            for (point in section.points) {
                lats.put(toMicroDegrees(point.geocordinate.latitude))
                lons.put(toMicroDegrees(point.geocordinate.longitude))
            }
        }
        return Pair(lats, lons)
    }

    override fun type(): MapType {
        return MapType.TOMTOM
    }
}
