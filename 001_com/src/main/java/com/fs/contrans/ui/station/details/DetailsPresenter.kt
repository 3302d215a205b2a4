/*
 * Drives the station details screen. setData stores the station id, and it must run before
 * onStart, because every action loads the order by that id from the repository. Each action
 * subscribes to getOrder, switches to the UI scheduler, reports to the nullable view and adds its
 * subscription to the shared disposables. Navigation actions hand a station to the navigation
 * provider and send failures to showError. Accepting an order moves the order and its first
 * station to IN_PROGRESS and then redraws, and buildRows turns the order into adapter rows.
 */
package com.fs.contrans.ui.station.details

import android.content.Context
import com.fs.activities.R
import com.fs.contrans.model.domain.Order
import com.fs.contrans.model.entity.OrderStatus
import com.fs.contrans.model.entity.StationStatus
import com.fs.contrans.storage.OrdersRepository
import com.fs.db.DbHelperForKotlin
import com.fs.fragments.base.BasePresenter
import com.fs.navappclient_common.model.MapType
import com.fs.navigation.base.NavigationProvider
import com.fs.rx.ISchedulerProvider
import com.fs.tms.ui.station.RowBean
import com.garmin.android.fleet.api.NoGpsFixException
import com.garmin.android.fleet.api.TruckProfileNotAcceptedException

class DetailsPresenter(private val context: Context, private val repository: OrdersRepository, private val navigationProvider: NavigationProvider, private val schedulers: ISchedulerProvider) : BasePresenter<DetailsView>() {
	private var stationId: Long = 0

	fun setData(stationId: Long) {
		this.stationId = stationId
	}

	override fun onStart() {
		super.onStart()
		showDetails()
	}

	fun onNavigateToCurrentStationClick() {
		disposables.add(
				repository.getOrder(stationId)
						.flatMapSingle { order -> navigationProvider.navigateTo(order.getStation(stationId)) }
						.observeOn(schedulers.ui())
						.subscribe({
							// False means the provider did not start navigation, while thrown
							// errors go to showError instead.
							if (!it) {
								view?.showUnableToNavigate()
							}
						}, { showError(navigationProvider, it) }))
	}

	/**
	 * Targets the second station whatever stationId is; buildRows adds the NavigationRow only when
	 * that station exists and the first station is shown.
	 */
	fun onNavigationToNextStationClick() {
		disposables.add(
				repository.getOrder(stationId)
						.flatMapSingle { order -> navigationProvider.navigateTo(order.secondStation!!) }
						.observeOn(schedulers.ui())
						.subscribe({
							if (!it) {
								view?.showUnableToNavigate()
							}
						}, { showError(navigationProvider, it) }))
	}

	/**
	 * andThen starts the station update only after the order update completes, and doOnComplete
	 * reloads the details only after both finish.
	 */
	fun onOrderAccepted() {
		disposables.add(
				repository.getOrder(stationId)
						.flatMapCompletable { repository.updateOrderStatus(it.orderNumber, OrderStatus.IN_PROGRESS).andThen(repository.updateStationStatus(it.firstStation.id, StationStatus.IN_PROGRESS)) }
						.observeOn(schedulers.ui())
						.doOnComplete { showDetails() }
						.subscribe())
	}

	/**
	 * The first station can start while it is not done, and the second only once the first is done
	 * and it is not. For example, if the first is done and stationId is the unfinished second, the
	 * result is true.
	 */
	private fun canStartCurrentStation(order: Order): Boolean {
		if (stationId == order.firstStation.id) {
			if (!order.firstStation.isDone()) {
				return true
			}
		}
		val secondStation = order.secondStation
		if (secondStation != null) {
			if (stationId == secondStation.id) {
				if (order.firstStation.isDone() && !order.secondStation.isDone()) {
					return true
				}
			}
		}

		return false
	}

	/**
	 * A FINISHED order does nothing, and an order not yet started asks to start it. Any other
	 * status opens the status screen only for a startable station.
	 */
	fun onStationClick() {
		disposables.add(repository.getOrder(stationId)
				.observeOn(schedulers.ui())
				.subscribe { order ->
					when (order.status) {
						OrderStatus.FINISHED -> {
						}
						OrderStatus.NEW, OrderStatus.RECEIVED, OrderStatus.ACCEPTED -> view?.showStartOrderDialog()
						else -> if (canStartCurrentStation(order)) {
							view?.goToChangeStatusScreen(stationId)
						}
					}
				})
	}

	private fun showDetails() {
		disposables.add(repository.getOrder(stationId)
				.observeOn(schedulers.ui())
				.subscribe {
					view?.showOrderTitle(it.orderNumber)
					view?.showDetails(buildRows(it))
				})
	}

	/**
	 * Only with Garmin navigation do a missing GPS fix and a rejected truck profile get their own
	 * handling, the latter opening navigation. Everything else shows the message, or an empty
	 * string when there is none.
	 */
	private fun showError(navigationProvider: NavigationProvider, throwable: Throwable) {
		if (navigationProvider.navigationType == MapType.GARMIN) {
			when (throwable) {
				is NoGpsFixException -> {
					view?.showMissingGpsSignal()
					return
				}
				is TruckProfileNotAcceptedException -> {
					navigationProvider.showNavigation().subscribe()
					return
				}
			}
		}

		view?.showGeneralNavigationError(throwable.message ?: "")
	}

	private fun buildRows(order: Order): List<RowBean> {
		val rows = arrayListOf<RowBean>()

		val secondStation = order.secondStation
		if (secondStation != null) {
			// When the first station of a two-station order is shown, the navigation row comes
			// first.
			if (order.firstStation.id == stationId) {
				rows.add(NavigationRow())
			}
		}

		val station = order.getStation(stationId)
		// This prefers the translated label for the type id and falls back to the type name when
		// it is null or empty.
		val type: String = DbHelperForKotlin.getTranslatedStationTypeLabelForContrans(station.type.id.toInt()).let {
			if (it.isNullOrEmpty()) {
				station.type.name
			} else {
				it
			}
		}
		rows.add(RowBean(context.getString(R.string.type), type))

		// A NEW station shows "-", and the other states append the translated state to the type,
		// as in "<type> - <inProgress>".
		val status = when (station.status) {
			StationStatus.NEW -> "-"
			StationStatus.IN_PROGRESS -> "$type - ${context.getString(R.string.inProgress)}"
			StationStatus.FINISHED -> "$type - ${context.getString(R.string.Done)}"
		}
		rows.add(RowBean(context.getString(R.string.menu_status), status))

		// The address text, title and name are the same either way; only the row class differs.
		if (station.address.geocordinate != null) {
			rows.add(AddressRow(context.getString(R.string.address), station.address.toString(), station.name))
		} else {
			rows.add(RowBean(context.getString(R.string.address), station.address.toString(), station.name))
		}
		return rows
	}
}
