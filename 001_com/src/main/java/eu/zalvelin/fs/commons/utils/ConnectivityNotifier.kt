/*
 * Watches network changes through a ConnectivityManager callback registered in the constructor
 * and, on each network gained or lost, pushes the current connection state from
 * NetworkUtil.hasNetworkConnection to connectivityChangeCallback. When AndroidUtil.isApi24() holds
 * it follows the default network, otherwise any network with internet capability. dispose drops
 * the listener and unregisters the callback, which ends notifications.
 */
package eu.zalvelin.fs.commons.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class ConnectivityNotifier(private val context: Context) {

    var connectivityChangeCallback: ((hasConnection: Boolean) -> Unit)? = null

    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // The network argument is ignored and the overall state is re-read, so losing one
            // network while another is still connected reports true.
            connectivityChangeCallback?.invoke(isConnected())
        }

        override fun onLost(network: Network) {
            connectivityChangeCallback?.invoke(isConnected())
        }
    }

    private val connectivityManager: ConnectivityManager

    init {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (AndroidUtil.isApi24()) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.registerNetworkCallback(request, networkCallback)
        }
    }

    private fun isConnected(): Boolean = NetworkUtil.hasNetworkConnection(context)

    fun dispose() {
        connectivityChangeCallback = null
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
