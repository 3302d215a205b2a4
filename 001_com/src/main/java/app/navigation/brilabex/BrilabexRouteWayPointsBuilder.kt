/*
 * Converts a navigation tunnel into Brilabex route parts, one per section. The tunnel is trimmed
 * to the current position and then cut to a stretch ahead. Sections with inner via points are
 * split, and each remaining section becomes one road plus from and to waypoints. Unlike the
 * precomputed builder, coordinates here go latitude first.
 */
package app.navigation.brilabex

import com.fs.navappclient_common.model.MapType
import app.navi.tunnel.NaviUtil
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navigation.brilabex.model.RoadBrilabex
import com.fs.navigation.brilabex.model.RoutePartsBrilabex
import com.fs.navigation.brilabex.model.RouteWayPointsBrilabex
import com.fs.navigation.brilabex.model.WaypointFromBrilabex
import navigation.api.Tunnel
import navigation.api.TunnelBuilder
import navigation.api.TunnelExporter
import navigation.api.TunnelPointType
import navigation.api.TunnelSection

class BrilabexRouteWayPointsBuilder(exporter: TunnelExporter) : TunnelBuilder<RouteWayPointsBrilabex>(exporter) {

    override fun type() = MapType.BRILABEX

    override fun applyGeocordinate(
        tunnel: Tunnel,
        geocordinate: MapsGeocordinate?
    ) {
        NaviUtil.trimTunnelToPosition(tunnel, geocordinate)
        // The ahead cut is applied to the tunnel that was already trimmed to the position, with
        // 1000 passed as its limit.
        NaviUtil.trimTunnelAhead(tunnel, geocordinate, 1000)
    }

    override fun toResult(tunnel: Tunnel): RouteWayPointsBrilabex {
        val brilabexRoute = RouteWayPointsBrilabex()
        // Assigning the split list back changes the caller's tunnel, so the split sections stay in
        // it after toResult returns.
        tunnel.sections = mergeViaSegments(tunnel.sections)
        val sections = tunnel.sections
        for (section in sections) {
            val routeParts = RoutePartsBrilabex()
            val road = RoadBrilabex()
            // Sections of one or two points leave the road empty; longer sections copy every
            // point, the endpoints included.
            if (section.points.size > 2) {
                val points = section.points
                for (point in points) {
                    road.addPoint(
                        (point.geocordinate.latitude * 1e5).toInt(),
                        (point.geocordinate.longitude * 1e5).toInt()
                    )
                }
            }
            // The road is added even when empty, so each route part carries exactly one road.
            routeParts.roads.add(road)
            // Itinerary editing is switched off only for roads that have points, which means only
            // for sections of three or more points.
            if (road.points.size > 0) {
                routeParts.directives.setAllowItineraryEdit(false)
            }
            run {
                // first() and last() throw NoSuchElementException on a section with no points.
                val point = section.points.first()
                val wayPointFrom = WaypointFromBrilabex().apply {
                    lat = (point.geocordinate.latitude * 1e5).toInt()
                    lon = (point.geocordinate.longitude * 1e5).toInt()
                    // The waypoint type string comes from the point's own type, so a split at a
                    // via point yields a via waypoint on both sides.
                    type = waypointTypeName(point.type)
                }
                routeParts.waypointFrom = wayPointFrom
            }
            run {
                val point = section.points.last()
                val wayPointTo = WaypointFromBrilabex().apply {
                    lat = (point.geocordinate.latitude * 1e5).toInt()
                    lon = (point.geocordinate.longitude * 1e5).toInt()
                    type = waypointTypeName(point.type)
                }
                routeParts.waypointTo = wayPointTo
            }
            brilabexRoute.routeParts.add(routeParts)
        }
        return brilabexRoute
    }

    // Splits a section at its non-regular points when one of its inner points is a via point
    private fun mergeViaSegments(sections: List<TunnelSection>): List<TunnelSection> {
        val result = mutableListOf<TunnelSection>()
        l@ for (section in sections) {
            if (section.points.size > 2) {
                // Only inner points can trigger a split; a via at the very start or end of a
                // section leaves the section as it is.
                val subPoints = section.points.subList(1, section.points.size - 1)
                if (subPoints.isNotEmpty()) {
                    for (point in subPoints) {
                        if (point.type == TunnelPointType.VIA) {
                            val points = section.points
                            // Example: types START, REGULAR, VIA, REGULAR, FINISH give indexes 0,
                            // -1, 2, -1, 4, and the dense indexes are 0, 2, 4.
                            val indexes = points.mapIndexed { index, tunnelPoint ->
                                if (tunnelPoint.type == TunnelPointType.REGULAR) -1 else index
                            }
                            val denseIndexes = indexes.filter { it >= 0 }
                            for (i in 0 until denseIndexes.size - 1) {
                                val start = denseIndexes[i]
                                val end = denseIndexes[i + 1]
                                // The end is end + 1 because subList excludes its end, so
                                // neighbouring pieces share their boundary point. For 0, 2, 4 this
                                // gives the points 0..2 and 2..4.
                                val subList = section.points.subList(start, end + 1)
                                result.add(TunnelSection(subList))
                            }
                            // Skips the add below, so the pieces replace the original section
                            // instead of sitting next to it.
                            continue@l
                        }
                    }
                }
            }
            result.add(section)
        }
        return result
    }

    /**
     * START and VIA both map to "via", FINISH maps to "finish", and REGULAR gets no name.
     */
    private fun waypointTypeName(type: TunnelPointType): String = when (type) {
        TunnelPointType.START -> "via"
        TunnelPointType.FINISH -> "finish"
        TunnelPointType.VIA -> "via"
        TunnelPointType.REGULAR -> ""
    }
}
