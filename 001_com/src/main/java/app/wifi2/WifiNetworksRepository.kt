/*
 * Builds Wi-Fi control on the WifiUtils library by turning its callback APIs into suspending
 * calls. Each operation opens a cancellable continuation and starts a WifiUtils request, and a
 * private listener class then resumes the continuation with the result. Scan results become
 * WifiNetwork values with signal bars, an encryption flag and any password stored in the settings,
 * then are reduced to one entry per SSID. A password given on connect is written to the settings
 * under a per-SSID key before the connection starts, either encrypted or blanked depending on the
 * save flag.
 */
package app.wifi2

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import app.crypto.StringCipher
import com.fs.kotlin.safeResume
import com.fs.wifi.model.WifiNetwork
import com.fs.system.Settings as SettingsStore
import com.thanosfisherman.wifiutils.WifiUtils
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener
import eu.zalvelin.fs.commons.logger.LogFacade
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The context is held weakly. Once it is gone, isWifiEnabled2 returns false and the suspending
 * calls start nothing and return false or an empty list.
 */
class WifiNetworksRepository(
    private val weakContext: WeakReference<Context>,
    private val settings: SettingsStore
) : WifiNetworkSource {
    override suspend fun connect(network: WifiNetwork): Boolean {
        return connectToNetwork(network.ssid, null, false)
    }

    override suspend fun connectWithPassword(
        network: WifiNetwork,
        password: String,
        savePassword: Boolean
    ): Boolean {
        return connectToNetwork(network.ssid, password, savePassword)
    }

    /**
     * Turning on resumes with the state the toggle callback reports.
     * Turning off resumes with false right after the request.
     */
    override suspend fun setWifiEnabled(enabled: Boolean): Boolean {
        return suspendCancellableCoroutine<Boolean> { continuation: CancellableContinuation<Boolean> ->
            val context = weakContext.get()
            if (context != null) {
                if (enabled) {
                    LogFacade.info(TAG, "Turning on wifi...")
                    // The continuation stays suspended until WifiToggleCallback fires; if it never
                    // fires, the caller waits until the coroutine is cancelled.
                    WifiUtils.withContext(context).enableWifi(WifiToggleCallback(continuation))
                } else {
                    LogFacade.info(TAG, "Turning off wifi...")
                    WifiUtils.withContext(context).disableWifi()
                    continuation.safeResume(false)
                }
            } else {
                continuation.safeResume(false)
            }
        }
    }

    override suspend fun getNetworks(): List<WifiNetwork> {
        return suspendCancellableCoroutine<List<WifiNetwork>> { continuation: CancellableContinuation<List<WifiNetwork>> ->
            val context = weakContext.get()
            if (context != null) {
                val tool: WifiUtils = WifiUtils.withContext(context)
                // The scan runs only after start(). The callback then maps the results through
                // toNetworkList and resumes the caller with that list.
                tool.scanWifi(ScanCallback(continuation, this@WifiNetworksRepository, context)).start()
            } else {
                continuation.safeResume(emptyList())
            }
        }
    }

    override fun isWifiEnabled2(): Boolean {
        val appContext = weakContext.get()
        if (appContext != null) {
            val applicationContext = appContext.getApplicationContext()
            // "wifi" is the system service name for the WifiManager. If the service is missing,
            // the check reports Wi-Fi as disabled.
            val wifiManager = applicationContext.getSystemService("wifi")

            if (wifiManager == null) {
                return false
            } else {
                return (wifiManager as WifiManager).isWifiEnabled()
            }
        } else {
            return false
        }
    }

    private suspend fun connectToNetwork(
        ssid: String,
        pass: String?,
        savePassword: Boolean
    ): Boolean {
        return suspendCancellableCoroutine<Boolean> { continuation: CancellableContinuation<Boolean> ->
            val context: Context? = weakContext.get()
            if (context != null) {
                val tool: WifiUtils = WifiUtils.withContext(context)
                val command: WifiUtils?
                if (pass != null) {
                    // The password is stored before the connect attempt, so it is kept or blanked
                    // even when the connection then fails or times out.
                    storeNetworkPassword(savePassword, pass, ssid)
                    command = tool.connectWith(ssid, pass)
                } else {
                    command = tool.connectWith(ssid)
                }

                // setTimeout takes milliseconds, so 20 seconds becomes 20000. ConnectCallback
                // resumes the caller with true on success and false on failure.
                command!!.setTimeout(TimeUnit.SECONDS.toMillis(20))
                    .onConnectionResult(ConnectCallback(ssid, continuation))
                    .start()
            } else {
                continuation.safeResume(false)
            }
        }
    }

    /**
     * When savePassword is false, an empty value is written under the key. This replaces any
     * password saved earlier for that SSID, and toNetworkList then reports no password.
     */
    private fun storeNetworkPassword(savePassword: Boolean, pass: String, ssid: String) {
        var pass = pass
        if (savePassword) {
            pass = StringCipher.encrypt(pass)
        } else {
            pass = ""
        }

        // The key is the prefix plus the raw SSID, for example "wifi_Home" for the SSID Home;
        // toNetworkList reads the same key.
        val key: String = WIFI_PREFIX + ssid
        settings.setSetting(key, pass)
    }

    /**
     * Maps the RSSI value to 1 to 4 bars using strict thresholds: -45 gives 4, -50 gives 3, -65
     * gives 2, and -70 or lower gives 1.
     */
    private fun rssiToBars(rssi: Int): Int {
        if (rssi > -50) {
            return 4
        } else if (rssi > -60) {
            return 3
        } else if (rssi > -70) {
            return 2
        } else {
            return 1
        }
    }

    private fun toNetworkList(list: List<ScanResult>, context: Context): List<WifiNetwork> {
        val networks: MutableList<WifiNetwork> = ArrayList<WifiNetwork>(list.size)
        for (r: ScanResult in list) {
            LogFacade.info(TAG, "Available network " + r.SSID)
            // A stored value is decrypted only when it is non-null and non-empty; otherwise the
            // network gets an empty password.
            val storedPassword: String? = settings.getSetting(WIFI_PREFIX + r.SSID)

            val ssid: String = r.SSID
            val bssid: String = r.BSSID
            val isActive: Boolean =
                WifiUtils.withContext(context).isWifiConnected(r.SSID)
            val signalStrength: Int = rssiToBars(r.level)
            // Capabilities mentioning WEP, WPA or SAE count as encrypted; WPS alone does not, and
            // any other string counts as open.
            val isEncrypted: Boolean =
                r.capabilities.contains("WEP") || r.capabilities.contains("WPA") ||
                    r.capabilities.contains("SAE")
            networks.add(
                WifiNetwork(
                    ssid,
                    bssid,
                    isActive,
                    signalStrength,
                    isEncrypted,
                    if (storedPassword != null && !storedPassword.isEmpty()) StringCipher.decrypt(
                        storedPassword
                    ) else ""
                )
            )
        }
        // Keep only the first network for each SSID
        val seen: MutableSet<String> = HashSet<String>()
        val unique: MutableList<WifiNetwork> = ArrayList<WifiNetwork>()
        for (n: WifiNetwork in networks) {
            // HashSet.add returns false for an SSID already seen, so the first scan entry wins and
            // scan order is kept; for two "Home" entries, the later one is dropped whatever its
            // signal.
            if (seen.add(n.ssid)) {
                unique.add(n)
            }
        }
        return unique
    }

    /**
     * Passes the reported state straight through, so the caller gets true only when the library
     * reports Wi-Fi as on.
     */
    private class WifiToggleCallback(private val continuation: CancellableContinuation<Boolean>) :
        WifiUtils.WifiStateListener {
        override fun isSuccess(state: Boolean) {
            continuation.safeResume(state)
        }
    }

    /**
     * Each callback resumes the caller once. The error code is only logged, so callers see nothing
     * but false on failure.
     */
    private class ConnectCallback(
        private val ssid: String,
        private val continuation: CancellableContinuation<Boolean>
    ) : ConnectionSuccessListener {
        override fun success() {
            LogFacade.info(TAG, "Connected to wifi network: " + ssid)
            continuation.safeResume(true)
        }

        override fun failed(errorCode: ConnectionErrorCode) {
            LogFacade.info(TAG, "Failed to connect to wifi network: " + ssid + ", reason: " + errorCode)
            continuation.safeResume(false)
        }
    }

    /**
     * Holds the repository so it can call the private toNetworkList, and holds the context
     * strongly for the connected-state checks made during that mapping.
     */
    private class ScanCallback(
        private val continuation: CancellableContinuation<List<WifiNetwork>>,
        private val repository: WifiNetworksRepository,
        private val context: Context
    ) : WifiUtils.ScanResultsListener {
        override fun onScanResults(list: List<ScanResult>) {
            LogFacade.info(TAG, "Available networks: " + list.size)
            continuation.safeResume(
                repository.toNetworkList(list, context)
            )
        }
    }

    companion object {
        private const val TAG = "WifiNetworksRepository"
        /**
         * Shared by storeNetworkPassword and toNetworkList, so passwords are written and read
         * under the same per-SSID key.
         */
        private const val WIFI_PREFIX = "wifi_"
    }
}
