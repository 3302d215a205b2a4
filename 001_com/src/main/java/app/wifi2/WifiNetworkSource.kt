/*
 * Declares Wi-Fi control: suspending calls that toggle the radio, scan and connect, each reporting
 * a Boolean or a list of networks, plus a synchronous enabled check.
 */
package app.wifi2

import com.fs.wifi.model.WifiNetwork

interface WifiNetworkSource {
    suspend fun setWifiEnabled(enabled: Boolean): Boolean
    suspend fun getNetworks(): List<WifiNetwork>
    suspend fun connectWithPassword(network: WifiNetwork, password: String, savePassword: Boolean): Boolean
    suspend fun connect(network: WifiNetwork): Boolean
    fun isWifiEnabled2(): Boolean
}
