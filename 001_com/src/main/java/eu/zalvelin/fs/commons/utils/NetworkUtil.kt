/*
 * Reads device network state: the Wi-Fi interface's hardware address, the airplane-mode and
 * data-roaming settings, and whether Wi-Fi or mobile networks are connected. Each function queries
 * the platform afresh and keeps no state. getWifiMacAddress and isWiFiConnection catch errors and
 * fall back to DEFAULT_MAC_ADDRESS or false. hasNetworkConnection supplies the state that
 * ConnectivityNotifier reports on each network change.
 */
package eu.zalvelin.fs.commons.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import java.net.NetworkInterface
import java.util.Collections

object NetworkUtil {
    private const val TAG = "NetworkUtil"
    const val DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00"
    /**
     * Looks up the interface named wlan0, ignoring case, and formats its bytes as uppercase
     * colon-separated hex: bytes 0x0A, 0x1B become "0A:1B:" and then "0A:1B" once the trailing
     * colon is removed. No such interface, no hardware address or any throwable gives
     * DEFAULT_MAC_ADDRESS.
     */
    fun getWifiMacAddress(): String {
        try {
            val interfaceName = "wlan0"
            val na: NetworkInterface? = NetworkInterface.getNetworkInterfaces()
                    ?.iterator()
                    ?.asSequence()
                    ?.firstOrNull {
                        it.name.equals(interfaceName, ignoreCase = true)
                    }
            if (na != null) {
                val mac = na.hardwareAddress ?: return DEFAULT_MAC_ADDRESS
                val buf = StringBuilder()
                for (aMac in mac) buf.append(String.format("%02X:", aMac))
                if (buf.isNotEmpty()) buf.deleteCharAt(buf.length - 1)
                return buf.toString()
            }
            val all: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nwInterface in all) {

            }
        } catch (th: Throwable) {
            LogMgr.w(TAG, "Error while retrieving MAC address", th)
        }
        return DEFAULT_MAC_ADDRESS
    }


    /**
     * Any non-zero value of the global setting counts as on; a missing setting reads as 0.
     */
    fun isAirplaneMode(ctx: Context): Boolean {
        return Settings.Global.getInt(
                ctx.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0
        ) != 0
    }


    fun isDataRoamingON(ctx: Context): Boolean {
        // Above SDK 32 the setting is not read and roaming is reported off; at or below it, only
        // the value 1 counts as on.
        return if ( Build.VERSION.SDK_INT > 32) {
            false
        } else Settings.Global.getInt(
            ctx.contentResolver, Settings.Global.DATA_ROAMING, 0
        ) == 1

    }

    /**
     * Answers from the first Wi-Fi network in allNetworks only, which must be both available and
     * connected; later Wi-Fi networks are not checked.
     */
    fun isWiFiConnection(ctx: Context): Boolean {
        return try {
            val connManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networks = connManager.allNetworks
            for (network in networks) {
                val networkInfo = connManager.getNetworkInfo(network)
                if (networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                    return networkInfo.isAvailable && networkInfo.isConnected
                }
            }
            false
        } catch (e: Throwable) {
            //  any error while querying the networks counts as no Wi-Fi connection
            return false
        }
    }
    /**
     * True when any network info whose type name is WIFI or MOBILE, compared ignoring case, is
     * connected; other types do not count, and a missing service or list gives false.
     */
    fun hasNetworkConnection(context: Context): Boolean {
        var hasConnectedWifi = false
        var hasConnectedMobile = false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val netInfoList = cm?.allNetworkInfo
        if (netInfoList != null) {
            for (netInfo in netInfoList) {
                if (netInfo.typeName.equals("WIFI", ignoreCase = true))
                    if (netInfo.isConnected) hasConnectedWifi = true
                if (netInfo.typeName.equals("MOBILE", ignoreCase = true))
                    if (netInfo.isConnected) hasConnectedMobile = true
            }
        }
        return hasConnectedWifi || hasConnectedMobile
    }

}
