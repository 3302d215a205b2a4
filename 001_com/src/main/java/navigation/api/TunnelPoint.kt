/*
 * Pairs a map coordinate with a start, finish, via or regular role that can be reassigned.
 */
package navigation.api

import com.fs.navappclient_common.model.MapsGeocordinate

data class TunnelPoint(
    val geocordinate: MapsGeocordinate,
    var type: TunnelPointType,
)
