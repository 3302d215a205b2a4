/*
 * Implements the Wi-Fi repository on top of the WifiUtils library, turning its callback APIs into
 * suspend functions through suspendCancellableCoroutine and safeResume. The Context is held weakly
 * and fetched afresh on each call. A password given when connecting is written to Settings under a
 * key built from a prefix and the SSID, AES-encrypted when it is to be remembered. A later scan
 * reads that key back, decrypts it and places it in the resulting WifiNetwork, alongside signal
 * level, security and connection state.
 */
package com.fs.wifi.storage

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import com.fs.helpers.encrypt.AESCrypt
import com.fs.kotlin.safeResume
import com.fs.system.Settings
import com.fs.wifi.model.WifiNetwork
import com.thanosfisherman.wifiutils.WifiUtils
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import kotlinx.coroutines.suspendCancellableCoroutine
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

private const val TAG = "WifiNetworksRepository"

/**
 * Saved-password keys are this prefix followed by the SSID, so SSID "Home" is stored under
 * "wifi_Home".
 */
private const val WIFI_SETTINGS_PREFIX = "wifi_"

class WifiNetworksRepositoryImpl(
    private val weakContext: WeakReference<Context>,
    private val settings: Settings
) : WifiNetworksRepository {

    /**
     * Reports false when the Context has been collected or the WIFI_SERVICE lookup yields null;
     * otherwise it returns the WifiManager's current flag.
     */
    override fun isWifiEnabled(): Boolean {
        weakContext.get()?.let { context ->
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE)
            wifiManager?.let {
                return (wifiManager as WifiManager).isWifiEnabled
            }
        }
        return false
    }

    /**
     * Enabling resumes with the boolean the library reports. Disabling asks for Wi-Fi off and
     * resumes with false straight away without waiting, so the result for enable=false is always
     * false.
     */
    override suspend fun toggleWifi(enable: Boolean): Boolean {
        return suspendCancellableCoroutine { cont ->
            weakContext.get()?.let { context ->
                if (enable) {
                    LogMgr.i(TAG, "Turning on wifi...")
                    // Resumes once the wifi library reports whether wifi is enabled.
                    WifiUtils.withContext(context).enableWifi { cont.safeResume(it) }
                } else {
                    LogMgr.i(TAG, "Turning off wifi...")
                    WifiUtils.withContext(context).disableWifi()
                    cont.safeResume(false)
                }
            }
        }
    }

    /**
     * Open-network path: no password is passed, so nothing is written to Settings.
     */
    override suspend fun connectToWifiNetwork(
        wifiNetwork: WifiNetwork
    ): Boolean {
        return connectToWifi(wifiNetwork.ssid, null, false)
    }

    /**
     * The password is saved before the attempt starts, so it is stored even if the connection
     * later fails.
     */
    override suspend fun connectToWifiNetwork(
        wifiNetwork: WifiNetwork,
        password: String,
        rememberPassword: Boolean
    ): Boolean {
        return connectToWifi(wifiNetwork.ssid, password, rememberPassword)
    }

    private suspend fun connectToWifi(
        ssid: String,
        password: String?,
        rememberPassword: Boolean
    ): Boolean {
        return suspendCancellableCoroutine { cont ->
            weakContext.get()?.let { context ->
                val connector = WifiUtils.withContext(context)
                (password?.let {
                    saveWifiPassword(rememberPassword, password, ssid)
                    connector.connectWith(ssid, password)
                } ?: connector.connectWith(ssid))
                    .setTimeout(TimeUnit.SECONDS.toMillis(20))
                    .onConnectionResult(object : ConnectionSuccessListener {
                        override fun success() {
                            LogMgr.i(TAG, "Connected to wifi network: $ssid")
                            cont.safeResume(true)
                        }

                        // Any error code resumes with false; the code itself is only logged.
                        override fun failed(errorCode: ConnectionErrorCode) {
                            LogMgr.i(TAG, "Failed to connect to wifi network: $ssid, reason: $errorCode")
                            cont.safeResume(false)
                        }

                    }).start()
            }
        }
    }

    /**
     * When rememberPassword is false the key is still written with an empty value, replacing any
     * earlier saved password for that SSID.
     */
    private fun saveWifiPassword(rememberPassword: Boolean, password: String, ssid: String) {
        var passToSave = ""
        if (rememberPassword) {
            passToSave = AESCrypt.encrypt(password)
        }
        settings.setValue("${WIFI_SETTINGS_PREFIX}$ssid", passToSave)
    }

    /**
     * Resumes with the mapped, deduplicated list once the library delivers scan results.
     */
    override suspend fun loadWifiNetworks(): List<WifiNetwork> {
        return suspendCancellableCoroutine { cont ->
            weakContext.get()?.let { context ->
                WifiUtils.withContext(context).scanWifi { scanResults ->
                    LogMgr.i(TAG, "Available networks: ${scanResults.size}")

                    val listResults = showScanResults(scanResults, context)

                    cont.safeResume(listResults)

                }.start()
            }
        }
    }

    /**
     * For each result, this reads and decrypts the saved password, asks the library whether that
     * SSID is connected, buckets the RSSI into levels 1 to 4 and infers security from the
     * capability string.
     */
    internal fun showScanResults(scanResults: List<ScanResult>, safeContext: Context): List<WifiNetwork> {
        val resultsList = scanResults.map {
            LogMgr.i(TAG, "Available network " + it.SSID)

            val wifiSecPassword =
                settings.getValue("${WIFI_SETTINGS_PREFIX}${it.SSID}")
            val isConnected =
                WifiUtils.withContext(safeContext).isWifiConnected(it.SSID)
            val signalLevel = getSignalLevelBasedOnRssi(it.level)
            // Capabilities naming WEP, WPA or SAE count as secured; WPS alone does not.
            val isSecured = it.capabilities.contains("WEP") || it.capabilities.contains("WPA") ||
                it.capabilities.contains("SAE")
            // A missing or empty setting yields "" without calling decrypt, so networks with no
            // saved password get an empty, non-null password.
            val decryptedWifiSecPassword: String =
                if (wifiSecPassword.isNullOrEmpty()) "" else AESCrypt.decrypt(
                    wifiSecPassword
                )
            return@map WifiNetwork(
                it.SSID,
                it.BSSID,
                isConnected,
                signalLevel,
                isSecured,
                decryptedWifiSecPassword
            )
        }
        // distinctBy keeps the first result for each SSID. When several access points share an
        // SSID, only the first one's BSSID, signal level and connection flag survive.
        return resultsList.distinctBy { it.ssid }
    }

    /**
     * The thresholds are strict: -45 gives 4, -50 gives 3, -65 gives 2, and -70 or lower gives 1.
     */
    private fun getSignalLevelBasedOnRssi(rssi: Int): Int {
        return when {
            rssi > -50 -> 4
            rssi > -60 -> 3
            rssi > -70 -> 2
            else -> 1
        }
    }
}
