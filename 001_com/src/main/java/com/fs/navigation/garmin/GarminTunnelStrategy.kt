/*
 * Converts a tunnel into Garmin fleet trip points. The tunnel is first cut to the current location
 * and given a 1000 metre start offset. Then every point of every section, in order, becomes one
 * TripPoint with semicircle coordinates. Start and finish points become destinations, while
 * regular and via points become shaping points, so section boundaries are not kept.
 */
package com.fs.navigation.garmin

import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navigation.base.PointType
import com.fs.navigation.base.Tunnel
import com.fs.navigation.base.TunnelExporter
import com.fs.navigation.base.TunnelStrategyAdapter
import com.fs.navigation.util.NaviUtil
import com.garmin.android.fleet.api.SemicirclePoint
import com.garmin.android.fleet.api.TripPoint

private const val START_TUNNEL_OFFSET_IN_METERS = 1000

class GarminTunnelStrategy(tunnelExporter: TunnelExporter?) :
    TunnelStrategyAdapter<List<TripPoint>>(tunnelExporter) {

    override fun type(): MapType = MapType.GARMIN

    override fun preparePointsForTunnel(tunnel: Tunnel, currentLocation: MapsGeocordinate?) {
        NaviUtil.cutTunnelToCurrentLocation(tunnel, currentLocation)
        NaviUtil.tunnelStartOffset(tunnel, currentLocation, START_TUNNEL_OFFSET_IN_METERS)
    }

    override fun prepareTunnelModel(tunnel: Tunnel): List<TripPoint> {
        val tripPoints = mutableListOf<TripPoint>()
        for (section in tunnel.sections) {
            for (point in section.points) {
                val type = when (point.type) {
                    // Via points are typed like regular points, so only the start and finish are
                    // destinations in the trip.
                    PointType.START, PointType.FINISH -> TripPoint.TripPointType.DESTINATION
                    PointType.REGULAR -> TripPoint.TripPointType.SHAPING
                    PointType.VIA -> TripPoint.TripPointType.SHAPING
                }
                tripPoints.add(
                    TripPoint(
                        SemicirclePoint(
                            SemicirclePoint.degreesToSemicircles(
                                point.geocordinate.latitude
                            ),
                            SemicirclePoint.degreesToSemicircles(point.geocordinate.longitude)
                        ),
                        type
                    )
                )
            }
        }

        return tripPoints
    }
}
