/*
 * Builds Brilabex's precomputed-route model from a tunnel. The points are first cut to the current
 * location and thinned by distance; then every section's points are flattened into one scaled line
 * string. A station list marks the start, each via point and the destination by their index in
 * that string.
 */
package com.fs.navigation.brilabex

import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navigation.base.PointType
import com.fs.navigation.base.Tunnel
import com.fs.navigation.base.TunnelExporter
import com.fs.navigation.base.TunnelStrategyAdapter
import com.fs.navigation.brilabex.model.LineStringBrilabex
import com.fs.navigation.brilabex.model.Point
import com.fs.navigation.brilabex.model.PolygonBrilabex
import com.fs.navigation.brilabex.model.PrecomputedRouteBrilabex
import com.fs.navigation.brilabex.model.StationBrilabex
import com.fs.navigation.util.NaviUtil

/**
 * Distance limit passed to NaviUtil.optimizePointsByDistance, which decides how points closer than
 * this are thinned.
 */
private const val MAX_DISTANCE_BETWEEN_POINTS = 150

/**
 * Station tags written into the precomputed route, one per start, via and destination station.
 */
const val PRECOMPUTED_ROUTE_FINISH_POINT_TAG = "DEST"
const val PRECOMPUTED_ROUTE_START_POINT_TAG = "START"
const val PRECOMPUTED_ROUTE_VIA_POINT_TAG = "VIA"

class BrilabexPrecomputedTunnelStrategy(tunnelExporter: TunnelExporter?):
    TunnelStrategyAdapter<PrecomputedRouteBrilabex>(tunnelExporter) {

    override fun type(): MapType = MapType.BRILABEX

    override fun preparePointsForTunnel(tunnel: Tunnel, currentLocation: MapsGeocordinate?) {
        NaviUtil.cutTunnelToCurrentLocation(tunnel, currentLocation)
        NaviUtil.optimizePointsByDistance(tunnel, MAX_DISTANCE_BETWEEN_POINTS)
    }

    /**
     * The start station is always index 0 and the destination the last index, and a VIA point
     * records its index when it is added. For example, sections [A, B(via)] and [C, D] give points
     * A to D with stations 0 START, 1 VIA, 3 DEST. An empty tunnel still yields a DEST station,
     * with index -1.
     */
    override fun prepareTunnelModel(tunnel: Tunnel): PrecomputedRouteBrilabex {
        val points = mutableListOf<Point>()
        val viaIdx = mutableListOf<Int>()

        for (section in tunnel.sections) {
            for (point in section.points) {
                // Brilabex expects coordinates as integers scaled by 100000
                points.add(
                    Point((point.geocordinate.longitude * 100000.0).toInt(),
                        (point.geocordinate.latitude * 100000.0).toInt())
                )

                if (point.type == PointType.VIA) {
                    viaIdx.add(points.size - 1)
                }
            }
        }

        val stations = mutableListOf<StationBrilabex>()
        stations.add(StationBrilabex(0, PRECOMPUTED_ROUTE_START_POINT_TAG))
        stations.addAll(viaIdx.map { StationBrilabex(it, PRECOMPUTED_ROUTE_VIA_POINT_TAG) })
        stations.add(StationBrilabex((points.size - 1), PRECOMPUTED_ROUTE_FINISH_POINT_TAG))

        return PrecomputedRouteBrilabex(
            PolygonBrilabex(LineStringBrilabex(points)),
            stations
        )
    }
}
