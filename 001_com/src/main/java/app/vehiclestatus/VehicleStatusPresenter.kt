/*
 * Shows the vehicle status list in a VehicleStatusListener and sends status changes. Attaching a
 * view through replaceValue loads the list. updateStatus sends the chosen status on the io
 * scheduler, clears the view and reloads the list. Every subscription goes into the inherited
 * disposables.
 */
package app.vehiclestatus

import android.util.Log
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import vehicle.status.VehicleStatusItem
import vehicle.status.VehicleStatusListener
import vehiclestatus.VehicleStatus
import vehiclestatus.VehicleStatusRepository
import vehiclestatus.VehicleStatusUpdater

class VehicleStatusPresenter(
    private val schedulers: SchedulerProvider,
    private val statusRepository: VehicleStatusRepository,
    private val statusInteractor: VehicleStatusUpdater
) : VehicleStatusHandler() {

    override fun replaceValue(v: VehicleStatusListener) {
        super.replaceValue(v)
        loadStatusList(v)
    }

    override fun updateStatus(status: VehicleStatusItem) {
        disposables.add(
            statusInteractor.updateStatus(VehicleStatus(status.id, status.name))
                .subscribeOn(schedulers.io())
                .subscribe(
                    {},
                    { Log.i(VehicleStatusPresenter::class.java.simpleName, "Can not send vehicle status.", it) }
                )
        )
        // The reload does not wait for the send subscription to complete, because both run
        // independently.
        view?.clear()
        loadStatusList(view)
    }

    /**
     * Used when nothing is selected, so an item counts as selected only if its id equals -1.
     */
    private fun emptyStatus() = VehicleStatus(-1, "")

    /**
     * setItems runs on the UI thread. Load errors are only logged, and the view keeps its old
     * items.
     */
    private fun loadStatusList(view: VehicleStatusListener?) {
        disposables.add(
            statusRepository.getSelected()
                // Without a selected status every item is shown as not selected
                .defaultIfEmpty(emptyStatus())
                .flatMapSingle { current ->
                    statusRepository.getAll().map { all ->
                        all.map { VehicleStatusItem(it.id, it.name, it.id == current.id) }
                    }
                }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(
                    { view?.setItems(it.toList()) },
                    { Log.i(VehicleStatusPresenter::class.java.simpleName, "Can not load vehicle status list.", it) }
                )
        )
    }
}
