/*
 * Drives the station list screen for the order whose number is in orderNumber, which must be set
 * before onStart. On start it loads the order's stations and picks the action button from the
 * order status; accepting moves the status one step on and then redraws the button. When the order
 * has a joinedOrder, the two orders' stations are merged by stationId. Tapping a stop both orders
 * share opens a dialog listing the two orders instead of the station. Repository results are moved
 * to the ui scheduler before they touch the view, and navigation failures become view messages.
 */
package com.fs.contrans.ui.stationlist

import com.fs.contrans.model.domain.Order
import com.fs.contrans.model.domain.Station
import com.fs.contrans.model.entity.OrderStatus
import com.fs.contrans.model.entity.StationStatus
import com.fs.contrans.storage.OrdersRepository
import com.fs.fragments.base.BasePresenter
import com.fs.navappclient_common.model.MapType
import com.fs.navigation.base.NavigationProvider
import com.fs.rx.ISchedulerProvider
import com.garmin.android.fleet.api.NoGpsFixException
import com.garmin.android.fleet.api.TruckProfileNotAcceptedException

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class StationListPresenter(
    private val repository: OrdersRepository,
    private val navigationProvider: NavigationProvider,
    private val schedulers: ISchedulerProvider
) : BasePresenter<StationListView>() {

    /**
     * loadStations does nothing while this is empty.
     */
    var orderNumber: String = ""

    override fun onStart() {
        super.onStart()
        loadStations()
        showActionButton()
    }

    fun onNavigation(station: Station) {
        view?.showNavigationDialogOptions(station)
    }

    fun onNavigateTo(station: Station) {
        disposables.add(navigationProvider.navigateTo(station)
            .observeOn(schedulers.ui())
            .subscribe({ success ->
                if (!success) {
                    // A false result means the provider declined without an error; errors go to
                    // showError instead.
                    view?.showUnableToNavigate()
                }
            }, { throwable ->
                showError(navigationProvider, throwable)
            })
        )
    }

    fun onShowStation(station: Station) {
        // Handles results like onNavigateTo, but only shows the station's coordinate on the map.
        disposables.add(navigationProvider.showOnMap(station.coordinate)
            .observeOn(schedulers.ui())
            .subscribe({ success ->
                if (!success) {
                    view?.showUnableToNavigate()
                }
            }, { throwable ->
                showError(navigationProvider, throwable)
            })
        )
    }

    /**
     * One call moves one step, RECEIVED to ACCEPTED or ACCEPTED to IN_PROGRESS, and the button
     * then offers the next step.
     */
    fun onAcceptOrder() {
        disposables.add(
            repository.getOrder(orderNumber)
                .observeOn(schedulers.io())
                .flatMapSingle { setOrderStatus(it) }
                .observeOn(schedulers.ui())
                .subscribe {
                    // Re-reads the order, so the button follows the status that was stored.
                    showActionButton()
                }
        )
    }

    /**
     * An empty result list means the station opens directly; a non-empty one means the dialog. If
     * either order lookup completes empty, nothing is emitted and nothing happens.
     */
    fun onStationClick(station: Station) {
        disposables.add(
            repository.getOrder(orderNumber)
                .flatMap { order ->
                    if (order.joinedOrder.isEmpty()) {
                        // Emits an empty list rather than completing, so subscribe still runs and
                        // opens the station.
                        Maybe.just(emptyList())
                    } else {
                        repository.getOrder(order.joinedOrder)
                            .map { joinedOrder ->
                                if (isCommonStation(station, order, joinedOrder)) {
                                    // Example: order A has stops X and Y, joined order B has Y and
                                    // Z. Tapping Y gives two items. Tapping X gives an empty list.
                                    getJoinedOrders(order, joinedOrder, station.stationId)
                                } else {
                                    emptyList()
                                }
                            }
                    }
                }
                .observeOn(schedulers.ui())
                .subscribe { orders ->
                    if (orders.isEmpty()) {
                        // Opens by the row's id, while matching across orders uses stationId.
                        view?.gotToStation(station.id)
                    } else {
                        view?.showJoinedOrdersDialog(orders)
                    }
                }
        )
    }

    fun onStationApproved(station: Station) {
        // Opens the station without the shared-stop check made in onStationClick.
        view?.gotToStation(station.id)
    }

    private fun loadStations() {
        if (orderNumber.isNotEmpty()) {
            view?.showProgress()
            disposables.add(
                repository.getOrder(orderNumber)
                    .flatMap { order ->
                        if (order.joinedOrder.isEmpty()) {
                            // Without a joined order, each station is its own row: the first, then
                            // the second if there is one.
                            mutableListOf(StationListItem(order.firstStation)).apply {
                                order.secondStation?.let { this.add(StationListItem(it)) }
                            }.run {
                                Maybe.just(this)
                            }
                        } else {
                            aggregateUniqueStations(order)
                        }
                    }
                    .observeOn(schedulers.ui())
                    .doOnComplete { view?.hideProgress() }
                    .subscribe { orders ->
                        view?.showStations(orders)
                        view?.hideProgress()
                    }
            )
        }
    }

    /**
     * Only RECEIVED and ACCEPTED change. Every other status returns unchanged with no writes. The
     * joined order, if any, gets the same new status.
     */
    private fun setOrderStatus(order: Order): Single<OrderStatus> {
        var newStatus: OrderStatus? = null
        var updateFirstStationStatus = false
        when (order.status) {
            OrderStatus.RECEIVED -> {
                newStatus = OrderStatus.ACCEPTED
            }
            OrderStatus.ACCEPTED -> {
                newStatus = OrderStatus.IN_PROGRESS
                updateFirstStationStatus = true
            }
            else -> {}
        }
        return if (newStatus == null) {
            Single.just(order.status)
        } else {
            // Writes this order's status first, then the joined order's status.
            val updateStatus = repository.updateOrderStatus(order.orderNumber, newStatus)
                .andThen(
                    if (order.joinedOrder.isEmpty()) {
                        Completable.complete()
                    } else {
                        repository.updateOrderStatus(order.joinedOrder, newStatus)
                    }
                )

            val updateStation: Single<OrderStatus> = if (updateFirstStationStatus) {
                // Starting work also marks this order's first station IN_PROGRESS, then the joined
                // order's first station. If the joined order is not found, flatMapCompletable
                // completes and the chain goes on.
                var firstStation = repository.updateStationStatus(order.firstStation.id, StationStatus.IN_PROGRESS)
                if (order.joinedOrder.isNotEmpty()) {
                    firstStation = firstStation.andThen(
                        repository.getOrder(order.joinedOrder)
                            .flatMapCompletable { joinedOrder ->
                                repository.updateStationStatus(joinedOrder.firstStation.id, StationStatus.IN_PROGRESS)
                            }
                    )
                }
                firstStation
                    .andThen(Single.just(newStatus))
            } else {
                Single.just(newStatus)
            }
            // andThen subscribes the station updates only after both status writes complete; an
            // error in any step ends the chain with that error.
            updateStatus.andThen(updateStation)
        }
    }

    /**
     * groupBy keeps the order in which keys first appear, and the order of stations within each
     * key. Example: A(X,Y) and B(Y,Z) give rows X, Y (A's Y as main, B's Y as common) and Z. A
     * third station with the same stationId is dropped.
     */
    private fun aggregateUniqueStations(order: Order): Maybe<List<StationListItem>> {
        return repository.getOrder(order.joinedOrder)
            .map { joinedOrder ->
                listOfNotNull(
                    order.firstStation,
                    order.secondStation,
                    joinedOrder.firstStation,
                    joinedOrder.secondStation
                ).groupBy { station ->
                    station.stationId
                }.map { entry ->
                    StationListItem(
                        entry.value.first(),
                        entry.value.getOrNull(1)
                    )
                }
            }
    }

    // True when the selected station is one that both orders share.
    private fun isCommonStation(
        selectedStation: Station,
        order: Order,
        joinedOrder: Order
    ): Boolean {
        // Tests the order's first station, then its second. Example with A(X,Y) and B(Y,Z):
        // selecting Y fails here, passes the next check and matches on the second station, giving
        // true. Selecting Z also reaches the last line but gives false.
        if ((order.firstStation.stationId == joinedOrder.firstStation.stationId ||
                order.firstStation.stationId == joinedOrder.secondStation?.stationId) &&
            selectedStation.stationId == order.firstStation.stationId
        ) {
            return true
        }

        // If the order's second station matches neither of the joined order's stations, only the
        // first station could have been shared, and it was not the selected one.
        if (order.secondStation?.stationId != joinedOrder.firstStation.stationId &&
            order.secondStation?.stationId != joinedOrder.secondStation?.stationId
        ) {
            return false
        }
        return selectedStation.stationId == order.secondStation?.stationId
    }

    /**
     * Returns this order's item first, then the joined one. Each order must have a second station
     * and a station with commonStationId; otherwise the !! throws inside map and the stream ends
     * with an error.
     */
    private fun getJoinedOrders(
        order: Order,
        joinedOrder: Order,
        commonStationId: String
    ): List<JoinedOrderItem> {
        val joinedOrders: MutableList<JoinedOrderItem> = mutableListOf()
        // Labels the item with orderNumber, the number this order was fetched by.
        orderNumber.let {
            joinedOrders.add(
                JoinedOrderItem(
                    orderNumber = it,
                    stations = Pair(order.firstStation, order.secondStation!!),
                    commonStation = order.getStation(commonStationId)!!
                )
            )
        }

        joinedOrder.orderNumber.let {
            joinedOrders.add(
                JoinedOrderItem(
                    orderNumber = it,
                    stations = Pair(joinedOrder.firstStation, joinedOrder.secondStation!!),
                    commonStation = joinedOrder.getStation(commonStationId)!!
                )
            )
        }

        return joinedOrders
    }

    /**
     * Handled only for Garmin navigation. A missing GPS fix gets its own message, and a rejected
     * truck profile opens the navigation instead of showing a message. All other cases show the
     * general error, with an empty string when there is no message.
     */
    private fun showError(navigationProvider: NavigationProvider, throwable: Throwable) {
        if (navigationProvider.getNavigationType() == MapType.GARMIN) {
            when (throwable) {
                is NoGpsFixException -> {
                    view?.showMissingGpsSignal()
                    return
                }
                is TruckProfileNotAcceptedException -> {
                    // The result of showing the navigation is not observed.
                    navigationProvider.showNavigation().subscribe()
                    return
                }
            }
        }
        view?.showGeneralNavigationError(throwable.message ?: "")
    }

    /**
     * Pairs with setOrderStatus: RECEIVED offers accept, ACCEPTED offers start work, and any later
     * status hides the button.
     */
    private fun showActionButton() {
        disposables.add(
            repository.getOrder(orderNumber)
                .observeOn(schedulers.ui())
                .subscribe { order ->
                    when (order.status) {
                        OrderStatus.RECEIVED -> view?.showAcceptButton()
                        OrderStatus.ACCEPTED -> view?.showStartWorkButton()
                        else -> view?.hideActionButton()
                    }
                }
        )
    }
}
