package app.navi.tunnel

/**
 * A place to navigate to, as received: longitude and latitude as text (parsed by
 * NaviUtil.parseGeoCoordinates) and its address.
 */
class MapsPlaceMarker(val longtitude: String?, val latitude: String?, val address: String?) {

    /**
     * One waypoint part of a route chat message: the address between double quotes, latitude and
     * longitude as the 2nd and 3rd "_"-separated fields. Missing fields stay null.
     */
    constructor(part: String) : this(
        part.split("_").getOrNull(2),
        part.split("_").getOrNull(1),
        part.split("\"").getOrNull(1)
    )
}
