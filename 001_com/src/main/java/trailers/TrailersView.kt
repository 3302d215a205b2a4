/*
 * Receives the trailer list the presenter builds after loading or filtering.
 */
package trailers

import vehicle.list.VehicleItem

interface TrailersView {

    fun showTrailers(trailers: List<VehicleItem>)

}
