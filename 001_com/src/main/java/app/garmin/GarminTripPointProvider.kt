/*
 * Builds, through the TunnelBuilder base, a list of Garmin fleet TripPoints from a navigation
 * Tunnel, tagged with MapType.GARMIN. First, applyGeocordinate passes the tunnel and the current
 * geocordinate to two NaviUtil calls. Then toResult flattens every section's points, in order,
 * into one list with semicircle coordinates.
 */
package app.garmin

import app.navi.tunnel.NaviUtil
import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.MapsGeocordinate
import com.garmin.android.fleet.api.SemicirclePoint
import com.garmin.android.fleet.api.TripPoint
import navigation.api.Tunnel
import navigation.api.TunnelBuilder
import navigation.api.TunnelExporter
import navigation.api.TunnelPointType

class GarminTripPointProvider(exporter: TunnelExporter)
    : TunnelBuilder<List<TripPoint>>(exporter) {

    override fun applyGeocordinate(tunnel: Tunnel, geocordinate: MapsGeocordinate?) {
        NaviUtil.trimTunnelToPosition(tunnel, geocordinate)
        // Runs after trimTunnelToPosition, on whatever tunnel that call left, and passes 1000
        // through unchanged.
        NaviUtil.trimTunnelAhead(tunnel, geocordinate, 1000)
    }

    override fun toResult(tunnel: Tunnel): List<TripPoint> {
        val points = mutableListOf<TripPoint>()
        tunnel.sections.forEach { section ->
            section.points.forEach { point ->
                points.add(
                    TripPoint(
                        SemicirclePoint(
                            SemicirclePoint.degreesToSemicircles(point.geocordinate.latitude),
                            SemicirclePoint.degreesToSemicircles(point.geocordinate.longitude)
                        ),
                        when (point.type) {
                            // Only START and FINISH points become DESTINATION; every other point
                            // type becomes SHAPING.
                            TunnelPointType.START, TunnelPointType.FINISH ->
                                TripPoint.TripPointType.DESTINATION
                            else -> TripPoint.TripPointType.SHAPING
                        }
                    )
                )
            }
        }
        return points
    }

    override fun type() = MapType.GARMIN
}
