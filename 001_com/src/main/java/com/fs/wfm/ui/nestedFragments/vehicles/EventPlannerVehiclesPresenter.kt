/*
 * Fetches an event planner's vehicles, either from the resources manager or from local storage,
 * and passes them to the view as ResourceAvailabilityModel lists. A status change goes two ways at
 * once: the stored vehicle record gets start or end times, and the status is sent to the resources
 * manager. The view is updated only when the manager's reply confirms that status. Subscriptions
 * are kept in compositeDisposable. onPause cancels them but allows new ones, and onDestroy ends
 * the container for good.
 */
package com.fs.wfm.ui.nestedFragments.vehicles

import com.fs.helpers.TimeUtil
import com.fs.injection.Injector
import com.fs.wfm.WfmEventPlannerResourcesManager
import com.fs.wfm.rabbit.model.ResourceAvailabilityModel
import com.fs.wfm.storage.WfmStorageDomain
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.disposables.CompositeDisposable

class EventPlannerVehiclesPresenter(private val eventPlannerVehiclesView: EventPlannerVehiclesView,
                                    private val wfmEventPlannerResourcesManager: WfmEventPlannerResourcesManager,
                                    private val wfmStorageDomain: WfmStorageDomain) {

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * A reply whose resourceAvailabilityModel is null still loads an empty list, so the view is
     * cleared rather than left showing old rows.
     */
    fun getVehiclesStatus(eventPlannerId: Int) {
        compositeDisposable.add(wfmEventPlannerResourcesManager.getVehiclesStatus(eventPlannerId)
                .observeOn(Injector.get().schedulers.ui())
                .subscribe({
                    LogMgr.d(TAG, "getVehiclesStatus() success: $it")

                    if (it!!.resourceAvailabilityModel != null) {
                        eventPlannerVehiclesView.loadVehiclesWithStatus(it.resourceAvailabilityModel!!)
                    } else {
                        eventPlannerVehiclesView.loadVehiclesWithStatus(ArrayList())
                    }
                },
                {
                    LogMgr.e(TAG, "getVehiclesStatus() error: $it")
                }))
    }

    /**
     * Only each stored vehicle's name is carried over. The first two constructor arguments get the
     * fixed value -1.
     */
    fun getVehiclesFromLocalDb(eventPlannerId: Int) {
        compositeDisposable.add(wfmStorageDomain.getEventPlanner(eventPlannerId)
                .observeOn(Injector.get().schedulers.ui())
                .subscribe({ eventPlanner ->
                    eventPlannerVehiclesView.loadVehiclesWithStatus(eventPlanner!!.getVehicleList().map { ResourceAvailabilityModel(-1, -1, it.name) } as ArrayList<ResourceAvailabilityModel>)
                },
                {
                    LogMgr.e("EventPlannerBrigadesPresenter", "getBrigadesFromLocalDb() error: $it")
                }))
    }

    /**
     * clear() disposes the pending calls, but the container stays usable for calls made after
     * resuming.
     */
    fun onPause() {
        compositeDisposable.clear()
    }

    /**
     * dispose() is final. RxJava disposes anything added afterwards at once, so the presenter must
     * not be used after this.
     */
    fun onDestroy() {
        compositeDisposable.dispose()
    }

    /**
     * Starts two independent chains with no ordering between them: the local record update, and
     * the remote status call whose confirmation drives the view.
     */
    fun updateVehicleStatus(newStatus: ResourceAvailabilityModel.Status, vehicleId: Int, eventPlannerId: Int) {
        compositeDisposable.add(wfmStorageDomain.getVehicle(vehicleId, eventPlannerId)
                .subscribeOn(Injector.get().schedulers.sqliteRead())
                .subscribe({ vehicle ->
                    val strNewStatus = newStatus


                    // Accepting stamps date_start only the first time. wasAccepted keeps later
                    // accepts from moving the original start time.
                    if (strNewStatus == ResourceAvailabilityModel.Status.BUSY) {
                        if (!vehicle!!.wasAccepted) {
                            vehicle.date_start = TimeUtil.getCurrentTime()
                            vehicle.wasAccepted = true

                            wfmStorageDomain.updateVehicle(vehicle)
                                    .subscribeOn(Injector.get().schedulers.sqliteRead())
                                    .subscribe({ status ->
                                        LogMgr.d(TAG, "onButtonChangeStatusClick() updateVehicle() status:$status")
                                    },
                                    {
                                        LogMgr.e(TAG, "onButtonChangeStatusClick() updateVehicle() error:$it")
                                    })
                        } else {
                            LogMgr.d(TAG, "onButtonChangeStatusClick() date_start for worker is already added so don't replace by new")
                        }
                    } else if (strNewStatus == ResourceAvailabilityModel.Status.AVAILABLE) {
                        // Releasing has no such guard, so each release overwrites date_end with
                        // the current time.
                        vehicle!!.date_end = TimeUtil.getCurrentTime()

                        wfmStorageDomain.updateVehicle(vehicle)
                                .subscribeOn(Injector.get().schedulers.sqliteRead())
                                .subscribe({ status ->
                                    LogMgr.d(TAG, "onButtonChangeStatusClick() updateVehicle() status:$status")
                                },
                                {
                                    LogMgr.e(TAG, "onButtonChangeStatusClick() updateVehicle() error:$it")
                                })
                    } else {
                        LogMgr.d(TAG, "onButtonChangeStatusClick() date_end for vehicle is already added so don't replace by new")
                    }
                },
                {
                    LogMgr.e(TAG, "onButtonChangeStatusClick() getVehicle() error:$it")
                }))

        // The remote call carries the planner, the current time's numeric value, the vehicle id
        // and the status's wire value.
        compositeDisposable.add(wfmEventPlannerResourcesManager.setVehicleStatus(eventPlannerId, TimeUtil.getCurrentTime().time, vehicleId, newStatus.value)
                .observeOn(Injector.get().schedulers.ui())
                .subscribe({
                    LogMgr.d(TAG, "setVehicleStatus() success: $it")

                    val updateStatus = it!!.updateStatus
                    if (updateStatus != null) {
                        // Confirmation is a case-insensitive substring match on the enum name. For
                        // example, with BUSY requested, a reply of "busy" matches and the row is
                        // updated. A null updateStatus or a reply without the name leaves the list
                        // unchanged.
                        if (updateStatus.contains(newStatus.name, true)) {
                            eventPlannerVehiclesView.updateVehicleStatus(eventPlannerId, vehicleId, newStatus)
                        } else {
                            LogMgr.e("EventPlannerBrigadesPresenter", "setWorkerStatus() wrong status update")
                        }
                    }
                },
                {
                    LogMgr.e(TAG, "setVehicleStatus() error: $it")
                }))
    }

    companion object {
        const val TAG = "EventPlannerVehiclesPresenter"
    }
}
