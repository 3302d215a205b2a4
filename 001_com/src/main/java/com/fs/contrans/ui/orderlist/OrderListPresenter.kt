/*
 * Drives the order list screen. It loads the orders for the current tab when started, and again
 * whenever the orders checker emits true. Each joined pair is folded into one OrderItem. On a
 * click, a NEW order and its joined partner are marked RECEIVED before the station list opens.
 * Every subscription is added to the base presenter's disposables.
 */
package com.fs.contrans.ui.orderlist

import com.fs.contrans.ContransOrdersChecker
import com.fs.contrans.model.domain.Order
import com.fs.contrans.model.entity.OrderStatus
import com.fs.contrans.storage.OrdersRepository
import com.fs.fragments.base.BasePresenter
import com.fs.rx.ISchedulerProvider
import io.reactivex.Completable
import io.reactivex.Maybe

class OrderListPresenter(
    private val ordersChecker: ContransOrdersChecker,
    private val repository: OrdersRepository,
    private val schedulers: ISchedulerProvider
) : BasePresenter<OrderListView>() {

    /**
     * Read on every load, so set it before onStart to show the archive tab.
     */
    var isArchive: Boolean = false

    override fun onCreate(view: OrderListView?) {
        super.onCreate(view)
        disposables.add(
            ordersChecker.registerUpdateOrdersObserver()
                .subscribe {
                    if (it) loadOrders()
                }
        )
    }

    override fun onStart() {
        super.onStart()
        loadOrders()
    }

    fun onOrderClick(order: Order) {
        // check whether order has been viewed
        disposables.add(
            repository.getOrder(order.orderNumber)
                .flatMapCompletable {
                    // Checks the stored status rather than the clicked copy. The joined order is
                    // set RECEIVED only after the order itself. An empty lookup also completes,
                    // and the station list opens on both success and error.
                    if (it.status == OrderStatus.NEW) {
                        repository.updateOrderStatus(order.orderNumber, OrderStatus.RECEIVED)
                            .andThen(
                                if (order.joinedOrder.isEmpty()) {
                                    Completable.complete()
                                } else {
                                    repository.updateOrderStatus(
                                        order.joinedOrder,
                                        OrderStatus.RECEIVED
                                    )
                                }
                            )
                    } else {
                        Completable.complete()
                    }
                }
                .observeOn(schedulers.ui())
                .doOnComplete { loadOrders() }
                .subscribe({ view?.gotToStationList(order) }, { view?.gotToStationList(order) })
        )
    }

    /**
     * Shows progress, then maps each remaining order to an OrderItem; concatMapMaybe keeps the
     * repository's route order. For a joined order, the end station is the partner's second
     * station, or its first if it has none. For example, A with stations X, Y joined with B with
     * stations Z, W gives X to W. If the partner is not found, the order's own stations are used.
     */
    private fun loadOrders() {
        view?.showProgress()
        disposables.add(
            repository.getOrders(isArchive)
                .map { filterRegularAndJoinedOrders(it) }
                .toObservable()
                .flatMapIterable { it }
                .concatMapMaybe {
                    if (it.joinedOrder.isEmpty()) {
                        Maybe.just(OrderItem(it, Pair(it.firstStation, it.secondStation)))
                    } else {
                        repository.getOrder(it.joinedOrder)
                            .map { joinedOrder ->
                                OrderItem(
                                    it,
                                    Pair(
                                        it.firstStation,
                                        joinedOrder.secondStation ?: joinedOrder.firstStation
                                    )
                                )
                            }
                            .defaultIfEmpty(OrderItem(it, Pair(it.firstStation, it.secondStation)))
                    }
                }
                .toList()
                .observeOn(schedulers.ui())
                .subscribe({
                    // hideProgress runs on both outcomes; on error, the shown list is left
                    // unchanged.
                    view?.showOrders(it)
                    view?.hideProgress()
                }, { view?.hideProgress() })
        )
    }

    /**
     * Filter joined orders, leave only one (regular) order in the list.
     */
    private fun filterRegularAndJoinedOrders(orderList: List<Order>): List<Order> {
        val filteredOrderNumbers = mutableListOf<String>()
        orderList.forEach {
            // Keeps the first order of each joined pair in list order. For example, [A joined B, B
            // joined A, C] adds A, skips B because its partner A is already kept, and adds C,
            // giving [A, C].
            if (!filteredOrderNumbers.contains(it.orderNumber)
                && !filteredOrderNumbers.contains(it.joinedOrder)
            ) {
                filteredOrderNumbers.add(it.orderNumber)
            }
        }
        return orderList.filter { filteredOrderNumbers.contains(it.orderNumber) }
    }
}
