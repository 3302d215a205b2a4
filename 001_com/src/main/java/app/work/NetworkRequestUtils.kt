/*
 * Lists the capability and transport ids a NetworkRequest asks for. From API 31 the platform
 * getters are read directly. Below that, a fixed list of ids is probed with hasCapability or
 * hasTransport, and the matches are kept in list order.
 */
package app.work

import android.net.NetworkRequest
import android.os.Build

val preferredCapabilities: IntArray =
    intArrayOf(13, 15, 14)

val NetworkRequest.capabilityIds: IntArray
    get() {
        if (Build.VERSION.SDK_INT >= 31)
            return NetworkRequestInspector.getCapabilities2(this)

        // Before API 31 the known capability ids are probed one by one.
        val capabilities =
            intArrayOf(
                17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 36, 23, 0, 33, 20, 11,
                13, 18, 21, 15, 35, 34, 8, 1, 25, 14, 16, 6, 9
            )

        return capabilities
            .filter { hasCapability(it) }
            .toIntArray()
    }

val NetworkRequest.transportTypeIds: IntArray
    get() {
        if (Build.VERSION.SDK_INT >= 31)
            return NetworkRequestInspector.getTransportTypes2(this)

        val transportTypes = intArrayOf(2, 0, 3, 6, 10, 9, 8, 4, 1, 5)

        // The result follows the order of the probe array, not numeric order.
        return transportTypes
            .filter { hasTransport(it) }
            .toIntArray()
    }
