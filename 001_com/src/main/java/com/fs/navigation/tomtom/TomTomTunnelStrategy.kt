/*
 * Prepares a tunnel for TomTom. It trims the tunnel's points against the current location, applies
 * a distance-based point reduction with a limit of 150, and flattens the points of every section
 * into two parallel arrays of latitudes and longitudes in micro-degrees. The result pairs the
 * latitude array with the longitude array.
 */
package com.fs.navigation.tomtom

import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navigation.base.Tunnel
import com.fs.navigation.base.TunnelExporter
import com.fs.navigation.base.TunnelStrategyAdapter
import com.fs.navigation.util.NaviUtil
import org.json.JSONArray

class TomTomTunnelStrategy(tunnelExporter: TunnelExporter?) :
    TunnelStrategyAdapter<Pair<JSONArray, JSONArray>>(tunnelExporter) {
    override fun type(): MapType {
        return MapType.TOMTOM
    }

    override fun preparePointsForTunnel(tunnel: Tunnel, currentLocation: MapsGeocordinate?) {
        // Cutting runs before reduction, so the distance limit applies only to the points that
        // cutting leaves.
        NaviUtil.cutTunnelToCurrentLocation(tunnel, currentLocation)
        NaviUtil.optimizePointsByDistance(tunnel, MAX_DISTANCE_BETWEEN_POINTS)
    }

    override fun prepareTunnelModel(tunnel: Tunnel): Pair<JSONArray, JSONArray> {
        val latitudes = JSONArray()
        val longitudes = JSONArray()
        // Sections are flattened in order, and each point adds one entry to both arrays, so index
        // i in both arrays describes the same point.
        tunnel.sections.forEach { section ->
            section.points.forEach { point ->
                latitudes.put(microDegreeFromDegree(point.geocordinate.latitude))
                longitudes.put(microDegreeFromDegree(point.geocordinate.longitude))
            }
        }
        return Pair(latitudes, longitudes)
    }

    private fun microDegreeFromDegree(degree: Double): Int {
        // Multiplies by one million and truncates toward zero, e.g. 48.1234567 gives 48123456 and
        // -11.5555559 gives -11555555.
        return (degree * 1_000_000).toInt()
    }
}

private const val MAX_DISTANCE_BETWEEN_POINTS = 150
