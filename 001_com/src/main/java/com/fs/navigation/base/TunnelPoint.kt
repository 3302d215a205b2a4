/*
 * Pairs a tunnel point's coordinate with its type, which stays mutable.
 */
package com.fs.navigation.base

import com.fs.navappclient_common.model.MapsGeocordinate

data class TunnelPoint(val geocordinate: MapsGeocordinate, var type: PointType)
