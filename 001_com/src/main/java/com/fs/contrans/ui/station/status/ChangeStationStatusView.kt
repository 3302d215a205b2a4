/*
 * Navigation and display callbacks for the station status screen.
 */
package com.fs.contrans.ui.station.status

interface ChangeStationStatusView {
    fun goToDetailsScreen()
    fun goToScenarioScreen(stationId: Long)
    fun showStatuses(statuses: List<String>)
}
