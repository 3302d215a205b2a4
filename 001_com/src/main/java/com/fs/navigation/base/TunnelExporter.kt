/*
 * Callbacks that receive the raw tunnel coordinate lists and the prepared Tunnel for export.
 */
package com.fs.navigation.base

interface TunnelExporter {
    fun onMakeTunnel(latitudes: List<List<Double>>, longitudes: List<List<Double>>)
    fun onPrepareTunnelModel(tunnel: Tunnel)
}
