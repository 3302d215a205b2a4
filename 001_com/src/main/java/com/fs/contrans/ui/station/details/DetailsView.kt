/*
 * These are the callbacks DetailsPresenter invokes on the UI scheduler, covering title, rows,
 * navigation errors, the start dialog and the status screen.
 */
package com.fs.contrans.ui.station.details

import com.fs.tms.ui.station.RowBean

interface DetailsView {
	fun showOrderTitle(title: String)
	fun showDetails(details: List<RowBean>)
	fun showGeneralNavigationError(message: String)
	fun showMissingGpsSignal()
	fun showUnableToNavigate()
	fun showStartOrderDialog()
	fun goToChangeStatusScreen(stationId: Long)
}
