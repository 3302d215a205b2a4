/*
 * Loads vehicle availability for a task into a VehiclesView and records vehicle status changes
 * both in the local planner store and remotely through WfmResourcesManager. All subscriptions go
 * into one CompositeDisposable; the host calls clearSubscriptions to drop them and keep using the
 * presenter, or dispose to end it for good. Results of loadVehicles, loadBrigades and the remote
 * status call reach the view on the UI scheduler, and both loaders feed the same showVehicles
 * method.
 */
package app.wfm

import app.di4.ComponentHolder
import app.util.TimeUtil
import app.wfm2.WfmResourcesManager
import com.fs.wfm.data.local.EventPlanner
import com.fs.wfm.data.local.Vehicle
import com.fs.wfm.rabbit.model.ResourceAvailabilityModel
import eu.zalvelin.fs.commons.logger.LogFacade
import planner.PlannerDao
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList

class EventPlannerVehiclesPresenter(private val eventPlannerVehiclesView: VehiclesView, private val wfmEventPlannerResourcesManager: WfmResourcesManager, private val wfmStorageDomain: PlannerDao) {

    /**
     * After dispose, any subscription added here is disposed immediately, so loads started later
     * do nothing.
     */
    private val disposables = CompositeDisposable()

    companion object

    fun loadVehicles(taskId: Int) {
        disposables.add(wfmEventPlannerResourcesManager
                .getVehiclesAvailability(taskId)
                .observeOn(ComponentHolder.appComponent.schedulers.ui())
                .subscribe({
                    LogFacade.debug("EventPlannerVehiclesPresenter", "getVehiclesStatus() success: $it")
                    // A null model becomes an empty list, so the view always receives a list to
                    // show; errors are only logged.
                    if (it.resourceAvailabilityModel != null) {
                        eventPlannerVehiclesView.showVehicles(it.resourceAvailabilityModel!!)
                    } else {
                        eventPlannerVehiclesView.showVehicles(ArrayList())
                    }
                }, {
                    LogFacade.error("EventPlannerVehiclesPresenter", "getVehiclesStatus() error: $it")
                }))
    }

    fun dispose() {
        disposables.dispose()
    }

    fun clearSubscriptions() {
        disposables.clear()
    }

    fun changeVehicleStatus(newStatus: ResourceAvailabilityModel.Status, vehicleId: Int, taskId: Int) {
        // The local update and the remote call below run as two independent subscriptions, so
        // their order of completion is not fixed.
        disposables.add(wfmStorageDomain.getVehicle2(vehicleId, taskId)
                .subscribeOn(ComponentHolder.appComponent.schedulers.sqliteRead())
                .subscribe({ vehicle: Vehicle ->
                    if (newStatus === ResourceAvailabilityModel.Status.BUSY) {
                        // date_start is written only on the first BUSY change; wasAccepted keeps
                        // later BUSY changes from replacing it.
                        if (!vehicle.wasAccepted) {
                            vehicle.date_start = TimeUtil.now()
                            vehicle.wasAccepted = true
                            // This save's subscription is not added to disposables, so clearing or
                            // disposing the presenter does not stop it.
                            wfmStorageDomain.saveVehicle(vehicle)
                                    .subscribeOn(ComponentHolder.appComponent.schedulers.sqliteRead())
                                    .subscribe({
                                        LogFacade.debug("EventPlannerVehiclesPresenter", "onButtonChangeStatusClick() updateVehicle() status:$it")
                                    }, {
                                        LogFacade.error("EventPlannerVehiclesPresenter", "onButtonChangeStatusClick() updateVehicle() error:$it")
                                    })
                        } else {
                            LogFacade.debug("EventPlannerVehiclesPresenter", "onButtonChangeStatusClick() date_start for worker is already added so don't replace by new")
                        }
                    } else if (newStatus === ResourceAvailabilityModel.Status.AVAILABLE) {
                        // Unlike date_start, date_end is overwritten on every AVAILABLE change.
                        vehicle.date_end = TimeUtil.now()
                        wfmStorageDomain.saveVehicle(vehicle)
                                .subscribeOn(ComponentHolder.appComponent.schedulers.sqliteRead())
                                .subscribe({
                                    LogFacade.debug("EventPlannerVehiclesPresenter", "onButtonChangeStatusClick() updateVehicle() status:$it")
                                }, {
                                    LogFacade.error("EventPlannerVehiclesPresenter", "onButtonChangeStatusClick() updateVehicle() error:$it")
                                })
                    } else {
                        // Any other status leaves the stored vehicle unchanged.
                        LogFacade.debug("EventPlannerVehiclesPresenter", "onButtonChangeStatusClick() date_end for vehicle is already added so don't replace by new")
                    }
                }, {
                    LogFacade.error("EventPlannerVehiclesPresenter", "onButtonChangeStatusClick() getVehicle() error:$it")
                }))
        disposables.add(wfmEventPlannerResourcesManager
                .setVehicleAvailability(taskId, TimeUtil.now().time, vehicleId, newStatus.value)
                .observeOn(ComponentHolder.appComponent.schedulers.ui())
                .subscribe({
                    LogFacade.debug("EventPlannerVehiclesPresenter", "setVehicleStatus() success: $it")
                    // The view is updated only when the returned status matches the requested one
                    // ignoring case, e.g. "busy" for BUSY; a null updateStatus does nothing.
                    it.updateStatus?.let {
                        if (it.equals(newStatus.name, ignoreCase = true)) {
                            eventPlannerVehiclesView.showVehicleStatus(taskId, vehicleId, newStatus)
                        } else {
                            LogFacade.error("EventPlannerBrigadesPresenter", "setWorkerStatus() wrong status update")
                        }
                    }
                }, {
                    LogFacade.error("EventPlannerVehiclesPresenter", "setVehicleStatus() error: $it")
                }));
    }

    fun loadBrigades(eventId: Int) {
        disposables.add(wfmStorageDomain
                .getEventPlanner(eventId)
                .observeOn(ComponentHolder.appComponent.schedulers.ui())
                .subscribe({ planner: EventPlanner ->
                    eventPlannerVehiclesView.showVehicles(ArrayList(planner.getVehicleList().map { vehicle: Vehicle -> ResourceAvailabilityModel(-1, -1, vehicle.name) }))
                }, {
                    LogFacade.error("EventPlannerBrigadesPresenter", "getBrigadesFromLocalDb() error: $it")
                }))
    }
}
