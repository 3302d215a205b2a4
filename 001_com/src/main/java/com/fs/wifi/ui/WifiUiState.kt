package com.fs.wifi.ui

import com.fs.wifi.model.WifiNetwork

/**
 * Defaults describe the initial state, with nothing loaded and nothing selected.
 */
data class WifiUiState(
    val isLoading: Boolean = false,
    val wifiState: Boolean = false,
    val selectedNetwork: WifiNetwork? = null,
    val wifiNetworks: List<WifiNetwork> = emptyList()
)
