package navigation.api

import com.fs.navappclient_common.model.MapType

/**
 * T is not used here; implementers bind it to their result type.
 */
interface TunnelDataSource<T> {
    /** Type of supported tunnel data source. */
    fun type(): MapType
}
