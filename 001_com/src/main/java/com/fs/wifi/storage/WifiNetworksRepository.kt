/*
 * Contract for reading Wi-Fi state, toggling it, connecting to a network and scanning; the suspend
 * members return only once a result is reported.
 */
package com.fs.wifi.storage

import com.fs.wifi.model.WifiNetwork

interface WifiNetworksRepository {
    fun isWifiEnabled(): Boolean

    suspend fun toggleWifi(enable: Boolean): Boolean
    suspend fun connectToWifiNetwork(wifiNetwork: WifiNetwork): Boolean
    suspend fun connectToWifiNetwork(wifiNetwork: WifiNetwork, password: String, rememberPassword: Boolean): Boolean
    suspend fun loadWifiNetworks(): List<WifiNetwork>
}
