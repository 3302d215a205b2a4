/*
 * Contract for building a result of type T for one map type, either from tunnel data providers or
 * from per-section coordinate lists with point and via indices; exportTunnel asks for the tunnel
 * to be exported as well.
 */
package com.fs.navigation.base

import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navappclient_common.model.TunnelDataProvider

interface TunnelStrategy<T> {

    fun type(): MapType

    fun makeTunnel(
        tunnelsData: List<TunnelDataProvider>,
        currentLocation: MapsGeocordinate? = null,
        exportTunnel: Boolean
    ): T

    fun makeTunnel(
        latitudes: List<List<Double>>,
        longitudes: List<List<Double>>,
        tunnelIndices: List<List<Int>>,
        tunnelViaIndices: List<List<Int>>,
        currentLocation: MapsGeocordinate? = null,
        exportTunnel: Boolean
    ): T
}
