/*
 * Runs a paged station scenario. On each step the view validates the page, and when the page is
 * valid its input is folded into one shared params builder. On the last page the presenter loads
 * the order and decides whether the whole order can be finished. If it can, the view shows the
 * finish message and finishOrder later writes the statuses. Otherwise this station is marked
 * finished and a waiting second station may be started. setData must run first, since stationId
 * starts at -1.
 */
package com.fs.contrans.ui.scenario

import com.fs.contrans.model.domain.Order
import com.fs.contrans.model.entity.OrderStatus
import com.fs.contrans.model.entity.StationStatus
import com.fs.contrans.storage.OrdersRepository
import com.fs.contrans.ui.scenario.base.BaseScenarioView
import com.fs.fragments.base.BasePresenter
import com.fs.helpers.TimeUtil
import com.fs.rx.ISchedulerProvider
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import io.reactivex.Completable
import io.reactivex.Single

class ScenarioPresenter(
    private val repository: OrdersRepository,
    private val schedulers: ISchedulerProvider
) : BasePresenter<BaseScenarioView>() {

    private var stationId = -1L
    /**
     * One builder collects params from every page and is read by both status updates; nothing in
     * this class resets it.
     */
    private var paramsBuilder = ChangeRouteEventStatusModel.Data.AdditionalParams.Builder()

    fun setData(stationId: Long) {
        this.stationId = stationId
    }

    fun validateCurrentPage(message: String, currentPage: Int, totalPages: Int) {
        if (message.isEmpty()) {
            view?.acquireParamsFromPage(currentPage, paramsBuilder)
            // This is the last page when currentPage is totalPages - 1, so with 3 pages it is page
            // 2; any earlier page just moves forward.
            if (currentPage == totalPages - 1) {
                disposables.add(repository.getOrder(stationId)
                    .flatMapSingle { order ->
                        val canFinishOrder = canFinish(order)
                        if (canFinishOrder) {
                            Single.just(canFinishOrder)
                        } else {
                            val secondStation = order.secondStation
                            // The second station is started only if it exists, is not the current
                            // station and is still NEW.
                            val canStartSecondStation = secondStation != null &&
                                    secondStation.id != stationId &&
                                    secondStation.status == StationStatus.NEW
                            // The steps run in order: finish this station, maybe start the second,
                            // then emit false so the view goes to the stations screen.
                            repository.updateStationStatus(stationId, StationStatus.FINISHED, paramsBuilder.build())
                                .andThen(if (canStartSecondStation) repository.updateStationStatus(secondStation!!.id, StationStatus.IN_PROGRESS) else Completable.complete())
                                .andThen(Single.just(canFinishOrder))
                        }
                    }
                    .observeOn(schedulers.ui())
                    .subscribe { canFinishOrder ->
                        if (canFinishOrder) {
                            view?.showFinishOrderMessage()
                        } else {
                            view?.goToStationsScreen()
                        }
                    })
            } else view?.moveToNextPage()
        } else {
            view?.showValidationError(message)
        }
    }

    /**
     * A valid previous page adds its params to the builder; an invalid one moves back a page and
     * shows the error.
     */
    fun validatePreviousPage(message: String, previousPage: Int) {
        if (message.isEmpty()) {
            view?.acquireParamsFromPage(previousPage, paramsBuilder)
        } else {
            view?.moveToPreviousPage()
            view?.showValidationError(message)
        }
    }

    fun finishOrder() {
        // Marks the station finished, then reloads the order to set its status and execution time
        // by orderNumber, and only then opens the orders list.
        disposables.add(repository.updateStationStatus(stationId, StationStatus.FINISHED, paramsBuilder.build())
            .andThen(repository.getOrder(stationId)
                .flatMapCompletable { order ->
                    repository.updateOrderStatus(order.orderNumber, OrderStatus.FINISHED)
                        .andThen(repository.updateOrderExecutionDate(order.orderNumber, TimeUtil.getCurrentTime()))
                })
            .observeOn(schedulers.ui())
            .subscribe { view?.goToOrdersListScreen() })
    }

    // The order can be finished when either station is already done (a missing second station counts as done)
    private fun canFinish(order: Order): Boolean {
        return order.firstStation.isDone() || (order.secondStation?.isDone() ?: true)
    }

}
