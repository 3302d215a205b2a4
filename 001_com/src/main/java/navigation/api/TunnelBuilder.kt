/*
 * Turns navigation waypoints into a tunnel and converts it to the subclass's result type.
 * buildTunnel picks point indices by the subclass's map type and by via markers, then builds
 * coordinate arrays from them. createTunnel assembles the sections, lets the subclass apply the
 * geocordinate, and converts the tunnel.
 */
package navigation.api

import app.navi.tunnel.NaviUtil
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navappclient_common.model.TunnelDataProvider as Waypoint

abstract class TunnelBuilder<T>(private val exporter: TunnelExporter?) : TunnelDataSource<T> {

    fun buildTunnel(
        tunnelsData: List<Waypoint>,
        geocordinate: MapsGeocordinate?,
        isDebug: Boolean,
    ): T {
        val firstTunnelIndices = NaviUtil.getFirstTunnelIndices(tunnelsData, type())
        val viaIndices = NaviUtil.collectViaIndices(tunnelsData)
        val tunnelPoints = NaviUtil.buildPointArrays(tunnelsData, firstTunnelIndices, viaIndices)
        return createTunnel(
            tunnelPoints.latitudes,
            tunnelPoints.longitudes,
            tunnelPoints.indices,
            tunnelPoints.via,
            geocordinate,
            isDebug,
        )
    }

    fun createTunnel(
        latitudes: MutableList<MutableList<Double>>,
        longitudes: MutableList<MutableList<Double>>,
        tunnelIndices: List<List<Int>>,
        tunnelViaIndices: List<List<Int>?>,
        geocordinate: MapsGeocordinate?,
        isDebug: Boolean,
    ): T {
        // With debug on and an exporter set, the raw arrays are exported before assembly and the
        // finished tunnel after applyGeocordinate, so the second file shows the subclass's
        // changes.
        if (isDebug) {
            exporter?.exportRawTunnel(latitudes, longitudes)
        }

        val tunnel = NaviUtil.createTunnels(latitudes, longitudes, tunnelIndices, tunnelViaIndices)
        // Returns nothing, so any effect it has lands on the tunnel in place.
        applyGeocordinate(tunnel, geocordinate)
        if (isDebug) {
            exporter?.exportTunnel(tunnel)
        }

        return toResult(tunnel)
    }

    abstract fun applyGeocordinate(
        tunnel: Tunnel,
        geocordinate: MapsGeocordinate?,
    )

    abstract fun toResult(tunnel: Tunnel): T
}
