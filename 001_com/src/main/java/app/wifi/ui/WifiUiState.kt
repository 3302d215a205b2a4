/*
 * Immutable state of the Wi-Fi screen; every field defaults to false, null or empty.
 */
package app.wifi.ui

import com.fs.wifi.model.WifiNetwork

data class WifiUiState(
    val isLoading: Boolean = false,
    val wifiState: Boolean = false,
    val selectedNetwork: WifiNetwork? = null,
    val wifiNetworks: List<WifiNetwork> = emptyList(),
)
