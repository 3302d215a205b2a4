/*
 * Value type for a point of interest with a name, a map coordinate and an optional address and
 * description. Items are compared and hashed field by field.
 */
package poi

import com.fs.navappclient_common.model.MapsGeocordinate

class PoiItem(
    val name: String,
    val address: String?,
    val geocordinate: MapsGeocordinate,
    val description: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoiItem) return false

        if (name != other.name) return false
        if (address != other.address) return false
        if (geocordinate != other.geocordinate) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // A null address or description adds 0, so items that are otherwise equal and have both
        // fields null still hash alike.
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + geocordinate.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PoiItem(name=$name, address=$address, geocordinate=$geocordinate, description=$description)"
    }
}
