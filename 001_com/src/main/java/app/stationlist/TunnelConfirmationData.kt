/*
 * Holds a destination station and the stations before it, with two flags, for the tunnel
 * confirmation step. Its getters are Java-style, and the data class equality compares all four
 * values.
 */
package app.stationlist

import com.fs.tms.data.local.Station

data class TunnelConfirmationData(
    private val destination: Station, private val previousStations: List<Station>,
    private val exportTunnel: Boolean, private val precomputed: Boolean){

    fun getDestination(): Station {
        return destination
    }

    fun getPreviousStations(): List<Station> {
        return previousStations
    }

    fun isExportTunnel(): Boolean {
        return exportTunnel
    }

    fun isPrecomputed(): Boolean {
        return precomputed
    }
}
