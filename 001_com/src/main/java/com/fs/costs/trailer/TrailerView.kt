/*
 * Lets the presenter pass the trailer rows to display.
 */
package com.fs.costs.trailer

import com.fs.costs.trailer.model.VehicleItem

interface TrailerView {

    fun showTrailers(trailers: List<VehicleItem>)

}
