/*
 * Exposes registerDefaultNetworkCallback under the name registerDefaultCallback.
 */
package app.work

import android.net.ConnectivityManager

fun ConnectivityManager.registerDefaultCallback(
    networkCallback: ConnectivityManager.NetworkCallback
) {
    registerDefaultNetworkCallback(networkCallback)
}
