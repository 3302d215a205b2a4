/*
 * Implements both makeTunnel overloads so subclasses supply only preparePointsForTunnel and
 * prepareTunnelModel. The provider overload uses NaviUtil to turn the providers into coordinate,
 * index and via-index lists, then hands them to the list overload. That overload builds a Tunnel
 * with NaviUtil, lets the subclass adjust its points for the current location, and returns the
 * subclass's model; the exporter is optional.
 */
package com.fs.navigation.base

import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navappclient_common.model.TunnelDataProvider
import com.fs.navigation.util.NaviUtil

abstract class TunnelStrategyAdapter<T>(private val tunnelExporter: TunnelExporter?) : TunnelStrategy<T> {

    final override fun makeTunnel(
        tunnelsData: List<TunnelDataProvider>,
        currentLocation: MapsGeocordinate?,
        exportTunnel: Boolean
    ): T = NaviUtil.createTunnelPoints(
        tunnelsData,
        NaviUtil.createTunnelIndices(tunnelsData, type()),
        NaviUtil.createTunnelViaIndices(tunnelsData)
    ).let {
        makeTunnel(
            it.latitudes,
            it.longitudes,
            it.indices,
            it.via,
            currentLocation,
            exportTunnel
        )
    }

    final override fun makeTunnel(
        latitudes: List<List<Double>>,
        longitudes: List<List<Double>>,
        tunnelIndices: List<List<Int>>,
        tunnelViaIndices: List<List<Int>>,
        currentLocation: MapsGeocordinate?,
        exportTunnel: Boolean
    ): T {
        if (exportTunnel) {
            tunnelExporter?.onMakeTunnel(latitudes, longitudes)
        }
        val tunnel = NaviUtil.createTunnelObject(latitudes, longitudes, tunnelIndices, tunnelViaIndices)
        preparePointsForTunnel(tunnel, currentLocation)

        // This export runs after preparePointsForTunnel, so it captures the adjusted points rather
        // than the raw input.
        if (exportTunnel) {
            tunnelExporter?.onPrepareTunnelModel(tunnel)
        }
        return prepareTunnelModel(tunnel)
    }

    abstract fun prepareTunnelModel(tunnel: Tunnel): T
    abstract fun preparePointsForTunnel(tunnel: Tunnel, currentLocation: MapsGeocordinate?)
}
