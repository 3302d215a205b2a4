/*
 * Watches connectivity and reports whether a connection exists to a single optional listener. The
 * constructor registers the callback at once: the default-network callback from API 24, or a
 * request for internet-capable networks below that. Each available or lost event asks
 * NetworkUtil.hasNetworkConnection rather than using the event's network. Events that come before
 * setListener are dropped. Call stop once when done, since unregistering a callback that is not
 * registered throws.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
class NetworkMonitor(private val context: Context) {

    private val connectivityManager: ConnectivityManager

    private var listener: ((Boolean) -> Unit)? = null

    /**
     * Declared before the init block, so it is already initialised when init registers it. The
     * platform invokes it on its own thread, so the listener runs there too.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            getListener()?.invoke(isConnected())
        }

        override fun onLost(network: Network) {
            getListener()?.invoke(isConnected())
        }
    }

    private fun isConnected(): Boolean {
        return NetworkUtil.hasNetworkConnection(context)
    }

    init {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (AndroidUtil.isAtLeastApi24()) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        }
    }

    /**
     * Clears the listener first, so events still in flight are not delivered.
     */
    fun stop() {
        listener = null
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    fun getListener(): ((Boolean) -> Unit)? {
        return listener
    }

    fun setListener(callback: ((Boolean) -> Unit)?) {
        listener = callback
    }
}
