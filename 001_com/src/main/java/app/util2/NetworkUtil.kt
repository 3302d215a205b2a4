/*
 * Reads network state from the system on every call and keeps no state. It covers the wlan0
 * hardware address as colon-separated hex, whether a Wi-Fi or mobile connection is up, airplane
 * mode, data roaming and Wi-Fi availability. getMacAddress and isWifiAvailable catch errors and
 * return a fixed fallback instead of throwing.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import eu.zalvelin.fs.commons.logger.LogFacade
import java.net.NetworkInterface
import java.util.Collections

object NetworkUtil {

    private const val TAG = "NetworkUtil"

    /**
     * Returned whenever no wlan0 hardware address can be read, including after any error.
     */
    private const val MARSH_MALLOW_SPECIAL_DEV_ID = "02:00:00:00:00:00"

    fun getMacAddress(): String {
        return try {
            // getNetworkInterfaces can return null. Then all stays null and the method returns the
            // fallback constant.
            val all = NetworkInterface.getNetworkInterfaces()?.iterator()?.asSequence()

            if (all != null) {
                for (nif: NetworkInterface in all) {
                    if (nif.name.equals("wlan0", ignoreCase = true)) {
                        val macBytes = nif.hardwareAddress ?: return MARSH_MALLOW_SPECIAL_DEV_ID

                        val res1 = StringBuilder()
                        for (b in macBytes) {
                            // Each byte becomes two uppercase hex digits and a colon. Formatter
                            // treats a negative Byte as unsigned, so bytes 0x0A and -1 give
                            // "0A:FF:".
                            res1.append(String.format("%02X:", b))
                        }

                        // The trailing colon is removed, so "0A:FF:" becomes "0A:FF". An empty
                        // address array returns an empty string.
                        if (res1.isNotEmpty()) {
                            res1.deleteCharAt(res1.length - 1)
                        }
                        return res1.toString()
                    }
                }
            }

            // interfaces are listed again without using them; a failure here ends in the catch below
            for (nif in Collections.list(NetworkInterface.getNetworkInterfaces())) {
            }

            MARSH_MALLOW_SPECIAL_DEV_ID

        } catch (ex: Throwable) {
            LogFacade.warning(TAG, "Error while retrieving MAC address", ex)
            MARSH_MALLOW_SPECIAL_DEV_ID
        }
    }

    @SuppressLint("MissingPermission")
    fun hasNetworkConnection(context: Context): Boolean {
        var haveConnectedWifi = false
        var haveConnectedMobile = false
        val systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        val cm = systemService as ConnectivityManager?
        @Suppress("DEPRECATION") val netInfo = cm?.allNetworkInfo
        if (netInfo != null) {
            // Any connected entry whose type name is WIFI or MOBILE makes the result true. Other
            // types are ignored, and a null manager or list gives false.
            for (ni in netInfo) {
                if (ni.typeName.equals("WIFI", ignoreCase = true))
                    if (ni.isConnected) haveConnectedWifi = true
                if (ni.typeName.equals("MOBILE", ignoreCase = true))
                    if (ni.isConnected) haveConnectedMobile = true
            }
        }
        return haveConnectedWifi || haveConnectedMobile
    }

    /**
     * A missing setting reads as 0, which reports airplane mode as off.
     */
    fun isAirplaneModeOn(ctx: Context): Boolean =
        Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0

    fun isDataRoamingEnabled(ctx: Context): Boolean =
        // not read above API 32
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            false
        } else {
            @Suppress("DEPRECATION")
            Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.DATA_ROAMING, 0) == 1 // turned off by default
        }

    fun isWifiAvailable(ctx: Context): Boolean {
        try {
            var result = false
            val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            connectivityManager?.allNetworks?.also { aliveNets ->
                for (nt in aliveNets) {
                    val nwInfo = connectivityManager.getNetworkInfo(nt)
                    @Suppress("DEPRECATION")
                    if (nwInfo?.type == ConnectivityManager.TYPE_WIFI) {
                        result = nwInfo.isAvailable && nwInfo.isConnected
                        break
                    }
                }
            }
            return result
        } catch (ignored: Throwable) {
            // nothing we can do about it
        }
        return false
    }
}
