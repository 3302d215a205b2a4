/*
 * Converts a navigation tunnel into a Brilabex precomputed route. The tunnel is first trimmed to
 * the current position and densified. Then the points of every section are flattened, in order,
 * into one polyline of scaled integer coordinates. Station markers point into that polyline: START
 * at index 0, one VIA for each via point in the order met, and DEST at the last index.
 */
package app.navigation.brilabex

import com.fs.navappclient_common.model.MapType
import app.navi.tunnel.NaviUtil
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navigation.brilabex.model.LineStringBrilabex
import com.fs.navigation.brilabex.model.Point
import com.fs.navigation.brilabex.model.PolygonBrilabex
import com.fs.navigation.brilabex.model.PrecomputedRouteBrilabex
import com.fs.navigation.brilabex.model.StationBrilabex
import navigation.api.Tunnel
import navigation.api.TunnelBuilder
import navigation.api.TunnelExporter
import navigation.api.TunnelPointType

class BrilabexPrecomputedRouteBuilder(exporter: TunnelExporter) : TunnelBuilder<PrecomputedRouteBrilabex>(exporter) {

    override fun type() = MapType.BRILABEX

    override fun applyGeocordinate(
        tunnel: Tunnel,
        geocordinate: MapsGeocordinate?
    ) {
        NaviUtil.trimTunnelToPosition(tunnel, geocordinate)
        // Densifying runs after trimming, so extra points are added only along the part of the
        // route that remains.
        NaviUtil.densifyTunnel(tunnel, 150)
    }

    override fun toResult(tunnel: Tunnel): PrecomputedRouteBrilabex {
        val routePoints = mutableListOf<Point>()
        val stationIndexes = mutableListOf<Int>()
        for (section in tunnel.sections) {
            // Scaling truncates toward zero; for example, longitude 13.404954 becomes 1340495.
            for (tunnelPoint in section.points) {
                // Brilabex expects coordinates as integers scaled by 1e5, longitude first
                routePoints.add(
                    Point(
                        (tunnelPoint.geocordinate.longitude * 1e5).toInt(),
                        (tunnelPoint.geocordinate.latitude * 1e5).toInt()
                    )
                )
                if (tunnelPoint.type == TunnelPointType.VIA) {
                    // Records the index the via point has just taken in the flat list; a via that
                    // is the third point overall gives 2.
                    stationIndexes.add(routePoints.size - 1)
                }
            }
        }
        val stations = mutableListOf<StationBrilabex>()
        stations.add(StationBrilabex(0, "START"))
        stations.addAll(stationIndexes.map { StationBrilabex(it, "VIA") })
        // DEST always uses the last flattened index, so it counts points across all sections, not
        // within one section.
        stations.add(StationBrilabex(routePoints.size - 1, "DEST"))
        val lineString = LineStringBrilabex(routePoints)
        val poly = PolygonBrilabex(lineString)
        return PrecomputedRouteBrilabex(poly, stations)
    }
}
