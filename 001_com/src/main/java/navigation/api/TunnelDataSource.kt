package navigation.api

import maps.MapType

/**
 * T is not used here; implementers bind it to their result type.
 */
interface TunnelDataSource<T> {
    /** Type of supported tunnel data source. */
    fun type(): MapType
}
