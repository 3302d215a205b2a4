/*
 * Loads worker availability for one event planner, either from the WfmResourcesManager or offline
 * from the PlannerDao record, and hands it to EventPlannerBrigadesView on the UI scheduler.
 * changeResourceStatus starts two chains at once. One reads the local worker and stamps its start
 * or end time. The other sends the new availability remotely and reports it to the view only when
 * the reply echoes the status name. Outer subscriptions sit in one CompositeDisposable: onPause
 * clears it, cancelling in-flight work but allowing reuse, and onDestroy disposes it so later
 * additions are cancelled at once.
 */
package com.fs.wfm.ui.nestedFragments.brigades

import app.di4.ComponentHolder
import app.util.TimeUtil
import app.wfm2.WfmResourcesManager
import com.fs.wfm.rabbit.model.ResourceAvailabilityModel
import planner.PlannerDao
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.disposables.CompositeDisposable

class EventPlannerBrigadesPresenter (private val eventPlannerBrigadesView: EventPlannerBrigadesView,
                                     private val wfmStorageDomain: PlannerDao,
                                     private val wfmEventPlannerResourcesManager: WfmResourcesManager){

  private val compositeDisposable = CompositeDisposable()

  fun requestBrigades(eventPlannerId: Int) {
    compositeDisposable.add(
        wfmEventPlannerResourcesManager.getWorkersAvailability(eventPlannerId)
            .observeOn(ComponentHolder.instance.appComponent.schedulers.ui())
            .subscribe(
                { success ->
                  LogMgr.d(TAG, "getWorkersStatus() success: $success")
                  if(success.resourceAvailabilityModel != null){
                    eventPlannerBrigadesView.showBrigades(success.resourceAvailabilityModel!!)
                  } else {
                    // A null model still refreshes the view, with an empty list that clears any
                    // earlier rows.
                    eventPlannerBrigadesView.showBrigades(ArrayList())
                  }
                },
                { error -> LogMgr.e(TAG, "getWorkersStatus() error: $error") }))
  }

  fun loadOfflineBrigades(eventPlannerId: Int) {
    // Offline rows carry only the worker name from the local planner record, with -1 passed as the
    // first two constructor arguments.
    compositeDisposable.add(
        wfmStorageDomain.getEventPlanner(eventPlannerId)
            .observeOn(ComponentHolder.instance.appComponent.schedulers.ui())
            .subscribe(
                { eventPlanner ->
                    eventPlannerBrigadesView.showBrigades(ArrayList(eventPlanner.getWorkerList().map { worker -> ResourceAvailabilityModel(-1,-1,worker.name) } ))
                },
                { error -> LogMgr.e(TAG, "getBrigadesFromLocalDb() error: $error") }))
  }

  fun onPause(){
    // clear() cancels the current subscriptions but leaves the container usable for the next
    // request.
    compositeDisposable.clear()
  }

  fun onDestroy(){
    // After dispose() any Disposable added to the container is disposed immediately, so the
    // presenter can no longer load anything.
    compositeDisposable.dispose()
  }

  /**
   * The local read and the remote update are independent and unordered; the view callback depends
   * only on the remote reply, not on whether the local save succeeded.
   */
  fun changeResourceStatus(newStatus: ResourceAvailabilityModel.Status, workerId: Int, eventPlannerId: Int) {

    // Reads the worker from the database and stores its start or end time
    compositeDisposable.add(
        wfmStorageDomain.getWorker2(workerId,eventPlannerId)
            .subscribeOn(ComponentHolder.instance.appComponent.schedulers.sqliteRead())
            .subscribe(
                { worker ->
                  val dateStart = worker.date_start
                  val dateEnd = worker.date_end
                  LogMgr.d(TAG, "onButtonChangeStatusClick() getWorker() date_start:${dateStart} date_end:${dateEnd} worker:${worker}")

                  if(newStatus == ResourceAvailabilityModel.Status.BUSY) {

                    // date_start is stamped only on the first accept, so re-accepting after a
                    // delegate keeps the original start time.
                    if (!worker!!.wasAccepted) {
                      worker.date_start = TimeUtil.now()
                      worker.wasAccepted = true
                      // This save subscription is not added to compositeDisposable, so onPause and
                      // onDestroy do not cancel it.
                      wfmStorageDomain.saveWorker(worker)
                          .subscribeOn(ComponentHolder.instance.appComponent.schedulers.sqliteRead())
                          .subscribe(
                              { status ->
                                LogMgr.d(TAG, "onButtonChangeStatusClick() updateWorker() status:${status}")
                              },
                              { error -> LogMgr.e(TAG, "onButtonChangeStatusClick() updateWorker() error:${error}") })

                    } else {
                      LogMgr.d(TAG, "onButtonChangeStatusClick() date_start for worker is already added so don't replace by new")
                    }

                  } else if(newStatus == ResourceAvailabilityModel.Status.AVAILABLE) {

                    // Unlike date_start, date_end is overwritten on every release.
                    worker.date_end = TimeUtil.now()
                    wfmStorageDomain.saveWorker(worker!!)
                        .subscribeOn(ComponentHolder.instance.appComponent.schedulers.sqliteRead())
                        .subscribe(
                            { status ->
                              LogMgr.d(TAG, "onButtonChangeStatusClick() updateWorker() status:${status}")
                            },
                            { error -> LogMgr.e(TAG, "onButtonChangeStatusClick() updateWorker() error:${error}") })

                  } else {
                    LogMgr.d(TAG, "onButtonChangeStatusClick() date_end for worker is already added so don't replace by new")
                  }
                },
                { error -> LogMgr.e(TAG, "onButtonChangeStatusClick() getWorker() error:${error}") }))


    // The worker id, the new status value and the current time are sent for this planner, and the
    // result is observed on the UI scheduler.
    compositeDisposable.add(
        wfmEventPlannerResourcesManager.setWorkersAvailability(eventPlannerId, TimeUtil.now().time, workerId, newStatus.value)
            .observeOn(ComponentHolder.instance.appComponent.schedulers.ui())
            .subscribe(
                { success ->
                  LogMgr.d(TAG, "setWorkerStatus() success: $success")
                  if(success.updateStatus != null){
                    // The reply counts as a confirmation when it contains the enum name in any
                    // case, e.g. "busy" for BUSY; a null updateStatus is ignored without logging.
                    if(success.updateStatus!!.contains(newStatus.name, ignoreCase = true)){
                      eventPlannerBrigadesView.onBrigadeStatusUpdated(eventPlannerId, workerId, newStatus)
                    } else {
                      LogMgr.e(TAG, "setWorkerStatus() wrong status update")
                    }
                  }
                },
                { error -> LogMgr.e(TAG, "setWorkerStatus() error: $error") }))
  }

  companion object {
    const val TAG = "EventPlannerBrigadesPresenter"
  }

}
