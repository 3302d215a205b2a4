/*
 * Wraps a station with its list flags and works out the text and state fields the station list row
 * shows.
 */
package app.stationlist

import com.fs.tms.data.local.Station

data class StationListItem(
    val station: Station,
    val first: Boolean,
    val last: Boolean,
    val isEnabled: Boolean,
    val isAttachedToVehicle: Boolean
) {

     /**
      * This is computed again on each read. It prefers the first event's address, then the
      * station's own address, and otherwise gives an empty string.
      */
     val addressText : String get() = station.events.getOrNull(0)?.address?.toString() ?: station.address?.toString() ?: ""
     /**
      * Unlike the getters, this field and the fields below it are read once, when the item is
      * built.
      */
     val isValidCoordinates =  station.address?.hasValidCoordinates()  ?: false
      val displayName : String get() = station.events.getOrNull(0)?.name ?: station.name
      val cityAndCountry : String = station.address?.cityAndCountry ?: ""
      val type2 : Station.Type = station.type
      val isDone = station.isDone


}
