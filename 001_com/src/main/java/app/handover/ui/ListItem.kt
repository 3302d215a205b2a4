package app.handover.ui

import com.fs.db.Vehicles
import handover2.VirtualTrailerEntity

/**
 * A row of the trailer list: a trailer added on the device or one of the fleet's trailers.
 */
sealed class ListItem {
    data class VirtualTrailer(val trailer: VirtualTrailerEntity) : ListItem()

    data class Trailer(val vehicle: Vehicles) : ListItem()
}
