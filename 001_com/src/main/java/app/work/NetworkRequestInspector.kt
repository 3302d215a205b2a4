package app.work

import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Reads the capabilities and transport types of a [NetworkRequest]
 * through the getters available from API level 31.
 */
internal object NetworkRequestInspector {

    /**
     * These getters exist only from API 31, so callers must check SDK_INT before calling either
     * one.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    fun getCapabilities2(request: NetworkRequest): IntArray = request.capabilities

    @RequiresApi(Build.VERSION_CODES.S)
    fun getTransportTypes2(request: NetworkRequest): IntArray = request.transportTypes
}
