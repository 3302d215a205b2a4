package com.fs.tms.ui.stationList

import com.fs.tms.data.local.Station

/**
 * Data class holding the state required for the tunnel confirmation dialog.
 */
data class TunnelConfirmationData(
    val destination: Station,
    val previousStations: List<Station>,
    val exportTunnel: Boolean,
    val precomputed: Boolean
)
