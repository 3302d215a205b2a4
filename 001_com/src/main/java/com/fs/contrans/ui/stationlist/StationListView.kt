/*
 * Lists the calls the station list presenter makes on its screen for stations, progress, action
 * buttons, dialogs and navigation errors.
 */
package com.fs.contrans.ui.stationlist

import com.fs.contrans.model.domain.Station

interface StationListView {

    /**
     * Takes the station's id, not its stationId.
     */
    fun gotToStation(stationId: Long)
    fun showNavigationDialogOptions(station: Station)
    fun showUnableToNavigate()
    fun showAcceptButton()
    fun showStartWorkButton()
    fun hideActionButton()
    fun showProgress()
    fun hideProgress()
    fun showStations(stations: List<StationListItem>)
    fun showJoinedOrdersDialog(orders: List<JoinedOrderItem>)
    fun showMissingGpsSignal()
    fun showGeneralNavigationError(message: String)
}
