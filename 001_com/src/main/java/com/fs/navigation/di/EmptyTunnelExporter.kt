/*
 * Implements TunnelExporter with empty bodies, so preparing a tunnel model or making a tunnel does
 * nothing.
 */
package com.fs.navigation.di

import com.fs.navigation.base.Tunnel
import com.fs.navigation.base.TunnelExporter

internal class EmptyTunnelExporter : TunnelExporter {

    override fun onPrepareTunnelModel(tunnel: Tunnel) {

    }

    override fun onMakeTunnel(latitudes: List<List<Double>>, longitudes: List<List<Double>>) {

    }

}
