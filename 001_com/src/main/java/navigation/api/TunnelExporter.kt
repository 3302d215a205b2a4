/*
 * Receives a built tunnel, or raw per-section coordinate lists, for debug export.
 */
package navigation.api

interface TunnelExporter {
    fun exportTunnel(tunnel: Tunnel)
    fun exportRawTunnel(latitudes: List<List<Double>>, longitudes: List<List<Double>>)
}
