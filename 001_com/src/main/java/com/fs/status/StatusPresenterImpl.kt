/*
 * Loads all vehicle statuses, flags the current one, and sends a status the user picks, delivering
 * results to the view on the UI scheduler. Each subscription is added to the inherited
 * disposables, and both the initial load and every send end in the same reload path.
 */
package com.fs.status

import android.util.Log
import com.fs.rx.ISchedulerProvider
import com.fs.status.storage.StatusInteractor
import com.fs.status.storage.StatusRepository
import vehiclestatus.VehicleStatus
import com.fs.status.view.StatusView
import com.fs.status.view.VehicleStatusItem

class StatusPresenterImpl(
        private val schedulers: ISchedulerProvider,
        private val statusRepository: StatusRepository,
        private val statusInteractor: StatusInteractor
) : StatusPresenter() {


    override fun onCreate(view: StatusView?) {
        super.onCreate(view)
        loadAndShowStatus(view)
    }

    override fun onSendStatusClick(status: VehicleStatusItem) {
        disposables.add(statusInteractor
                .sendStatus(
                        VehicleStatus(status.id, status.name)
                )
                .observeOn(schedulers.ui())
                .subscribe({}) { Log.i(StatusPresenterImpl::class.java.simpleName, "Can not send vehicle status.", it) })
        // These calls are not chained to the send's result, so the message and reload happen even
        // when sending fails and only the log shows the error.
        view?.showSetStatusMessage()
        loadAndShowStatus(view)
    }

    private fun loadAndShowStatus(view: StatusView?) {
        disposables.add(statusRepository
                .getActual()
                .defaultIfEmpty(unknownStatus())
                .flatMapSingle { actualStatus ->
                    statusRepository
                            .getAll()
                            .map { statusList ->
                                statusList.map { VehicleStatusItem(it.id, it.name, it.id == actualStatus.id) }
                            }
                }
                .observeOn(schedulers.ui())
                .subscribe({
                    view?.showStatusList(it.toMutableList())
                }) { Log.i(StatusPresenterImpl::class.java.simpleName, "Can not load vehicle status list.", it) })
    }

    /**
     * Used only as the fallback when no actual status is stored.
     */
    private fun unknownStatus() = VehicleStatus(-1, "")

}
