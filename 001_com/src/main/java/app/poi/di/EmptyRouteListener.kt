package app.poi.di

import navigation.api.TunnelExporter
import navigation.api.Tunnel

/**
 * No-op exporter used when tunnel export is disabled.
 */
internal class EmptyRouteListener : TunnelExporter {
    /**
     * Discards the tunnel; callers get no output and no error.
     */
    override fun exportTunnel(tunnel: Tunnel) {
    }

    override fun exportRawTunnel(latitudes: List<List<Double>>, longitudes: List<List<Double>>) {
    }
}
