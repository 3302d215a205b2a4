/*
 * Immutable snapshot of one scanned network, including any saved password.
 */
package com.fs.wifi.model

data class WifiNetwork(
    val ssid: String,
    val bssid: String,
    val isConnected: Boolean,
    val signalLevel: Int, // from 1 to 4
    val isSecured: Boolean,
    val password: String?
)
