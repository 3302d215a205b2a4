/*
 * Waypoint that carries only a destination coordinate, with no tunnel geometry. Each list call
 * returns a new empty list, whatever map type is asked for.
 */
package app.chat.database

import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.Tunnel
import com.fs.navappclient_common.model.TunnelDataProvider as Waypoint

class DestinationRoute(private val destination : MapsGeocordinate) : Waypoint {
    /**
     * A null tunnel marks this waypoint as having no route geometry.
     */
    override fun getTunnel(): Tunnel? = null

    override fun getViaIndices(): MutableList<Int> = mutableListOf()

    override fun getIndices(type: MapType): MutableList<Int> {
        return mutableListOf()
    }

    override fun getCoordinate(): MapsGeocordinate = destination
}
