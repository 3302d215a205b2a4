/*
 * Changes an event planner's status in local storage, reports the change to the server over
 * RabbitMQ, and separately sends task status changes. A status update flows from a storage read,
 * through stamping the start or finish time and building a UserEnteredTime payload in seconds, to
 * a storage write. After the write it sends a SetEventPlannerStatusRequest and publishes the saved
 * planner on a subject returned to the caller. Storage subscriptions share one
 * CompositeDisposable. Each remote request starts a ten-second timer that either of its callbacks
 * disposes.
 */
package com.fs.wfm

import app.task.TaskResult
import com.fs.helpers.Config
import com.fs.helpers.TimeUtil
import deviceinfo.Session
import com.fs.wfm.data.local.EventPlanner
import com.fs.wfm.data.local.Task
import com.fs.wfm.data.local.UserEnteredTime
import com.fs.wfm.data.local.VehiclesTime
import com.fs.wfm.data.local.WorkerTime
import com.fs.wfm.rabbit.WfmRabbitMQModule
import com.fs.wfm.rabbit.request.SetEventPlannerStatusRequest
import com.fs.wfm.rabbit.request.SetTaskStatusRequest
import com.fs.wfm.rabbit.response.SetEventPlannerStatusResponse
import com.fs.wfm.rabbit.response.SetTaskStatusResponse
import com.fs.wfm.storage.WfmStorageDomain
import com.fs.wfm.ui.scenarios.ScenariosModelBuilder
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Session supplies the terminal id and logged-in user for every request; storage and the RabbitMQ
 * module are used only through the calls shown here.
 */
class WfmEventPlannersStatusChanger(private val session: Session, private val wfmStorageDomain: WfmStorageDomain, private val wfmRabbitMQModule: WfmRabbitMQModule) {
  /**
   * Holds only the storage read and write subscriptions; the timeout timers live in local
   * variables and are disposed by the request callbacks.
   */
  private val compositeDisposable = CompositeDisposable()
  /**
   * One subject shared by every status update; a run ends it with onNext and onComplete, or with
   * onError. A PublishSubject replays nothing, so a caller must subscribe before the storage chain
   * emits.
   */
  private val newEventPlannerStatusSubject: PublishSubject<EventPlanner> = PublishSubject.create()

  /**
   * Returns at once; the updated planner, or an error, arrives later on the returned subject.
   */
  fun updateEventPlannersStatus(eventPlannerId: Int, status: EventPlanner.EventPlannerStatus): PublishSubject<EventPlanner> {
    LogMgr.v(TAG, "updateEventPlannersStatus() id:$eventPlannerId status:${status.name}")

    // pobierz aktualny rekord z bazy zdarzeń i zaktualizuj informacje o jego statusie
    getEventPlannerFromLocalStorage(eventPlannerId, status)

    return newEventPlannerStatusSubject
  }

  /**
   * Starts the read-then-write chain; the status is carried through so the write step can apply
   * it.
   */
  private fun getEventPlannerFromLocalStorage(eventPlannerId: Int, status: EventPlanner.EventPlannerStatus) {
    LogMgr.v(TAG, "getEventPlannerFromLocalStorage() id:$eventPlannerId")

    // If the read fails, nothing is saved or sent, and the subject ends with the error.
    compositeDisposable.add(
      wfmStorageDomain.getEventPlanner(eventPlannerId)
        .subscribe({ saveEventPlannerToLocalStorage(it!!, status) },
          {
            LogMgr.e(TAG, "getEventPlannerFromLocalStorage() $it")
            newEventPlannerStatusSubject.onError(it)
          }))
  }

  /**
   * Sets the new status and timestamps, builds the time payload, and persists the planner; only a
   * successful persist leads to the remote send.
   */
  private fun saveEventPlannerToLocalStorage(eventPlanner: EventPlanner, status: EventPlanner.EventPlannerStatus) {
    LogMgr.v(TAG, "saveEventPlannerToLocalStorage() NewStatus:$status EventPlanner:$eventPlanner")
    LogMgr.d(TAG, "hasObservers: " + newEventPlannerStatusSubject.hasObservers())

    // update
    eventPlanner.status = status
    // Every status other than stopped keeps these defaults: current time in seconds and empty
    // worker and vehicle lists.
    var userEnteredTimeJson = UserEnteredTime(TimeUtil.getCurrentTime().time/1000, TimeUtil.getCurrentTime().time/1000, ArrayList<WorkerTime>(), ArrayList<VehiclesTime>())

    // Only started and stopped stamp a date; any other status changes just the status field before
    // saving.
    if (status == EventPlanner.EventPlannerStatus.event_planner_started) {
      eventPlanner.date_status_start = TimeUtil.getCurrentTime()
    } else if (status == EventPlanner.EventPlannerStatus.event_planner_stopped) {
      eventPlanner.date_status_finish = TimeUtil.getCurrentTime()

      // Rebuilt from the planner's workers and vehicles only when stopping, so the payload holds
      // their entered times.
      var Workers = ArrayList<WorkerTime>()
      var vehicles = ArrayList<VehiclesTime>()
      LogMgr.d(TAG, "WORKERS: " + eventPlanner.getWorkerList())

      for (worker in eventPlanner.getWorkerList()) {
        // Dividing by 1000 turns milliseconds into whole seconds, truncating: 90500 ms becomes 90
        // s. Each worker must already have a start and end date.
        Workers.add(WorkerTime(worker.id, worker.date_start!!.time/1000, worker.date_end!!.time/1000))
      }
      for (vehicle in eventPlanner.getVehicleList()) {
        vehicles.add(VehiclesTime(vehicle.id!!, vehicle.date_start!!.time/1000, vehicle.date_end!!.time/1000))
      }

      LogMgr.d(TAG, "Workers: " + Workers)

      // worker_id, date_start, date_end
      // vehicle_id, date_start, date_end
      if(eventPlanner.date_status_start != null){
        userEnteredTimeJson = UserEnteredTime(eventPlanner.date_status_start!!.time/1000, eventPlanner.date_status_finish!!.time/1000, Workers, vehicles)
      } else {
        userEnteredTimeJson = UserEnteredTime(TimeUtil.getCurrentTime().time/1000, eventPlanner.date_status_finish!!.time/1000, Workers, vehicles)
      }
      LogMgr.d(TAG, "MAP JSON: " + userEnteredTimeJson)
    }


    // event planner start date, event planner end date
    val eventPlannerStartDate = eventPlanner.date_status_start
    val eventPlannerFinishDate = eventPlanner.date_status_finish
    LogMgr.d(TAG, "Event date_start:$eventPlannerStartDate date_finish:$eventPlannerFinishDate")

    // update eventPlann in local DB
    // -----------------------------------------------------------------------------------------------
    compositeDisposable.add(
      wfmStorageDomain.updateEventPlanner(eventPlanner)
        .subscribe({ success ->
          if (!success) {
            LogMgr.e(TAG, "saveEventPlannerToLocalStorage() not saved, event_planner_id: ${eventPlanner.event_planner_id}")
            newEventPlannerStatusSubject.onError(IllegalStateException("Event planner was not saved"))
            return@subscribe
          }
          LogMgr.d(TAG, "update on localStorage success, event_planner_id: ${eventPlanner.event_planner_id} userEnteredTimeJson:$userEnteredTimeJson")

          // w/w i jego zmieniony status wysyłam dalej
          sendNewEventPlannerStatus(eventPlanner, status, userEnteredTimeJson)

          // i wysyłam info o statusie przerobionego planu
          LogMgr.d(TAG, "finish, publishing results..., hasObservers: " + newEventPlannerStatusSubject.hasObservers())
          newEventPlannerStatusSubject.onNext(eventPlanner)
          newEventPlannerStatusSubject.onComplete()
        }, {
          // error updating DB storage
          LogMgr.e(TAG, "saveEventPlannerToLocalStorage() $it")
          newEventPlannerStatusSubject.onError(it)
        }))
  }

  // -----------------------------------------------------------------------------------------------
  private fun sendNewEventPlannerStatus(eventPlanner: EventPlanner, status: EventPlanner.EventPlannerStatus, userEnteredTime: UserEnteredTime) {
    LogMgr.v(TAG, "sendNewEventPlannerStatus() status:$status eventPlanner:$eventPlanner userEnteredTime:$userEnteredTime")

    // New and RECEIVED planners are reported to the server as started; any status not listed here
    // maps to null.
    val statusId: String? = when (status) {
      EventPlanner.EventPlannerStatus.event_planner_started -> "event_planner_started"
      EventPlanner.EventPlannerStatus.event_planner_stopped -> "event_planner_stopped"
      EventPlanner.EventPlannerStatus.event_planner_new -> "event_planner_started"
      EventPlanner.EventPlannerStatus.RECEIVED -> "event_planner_started"
      else -> {
        LogMgr.e(TAG, "sendNewEventPlannerStatus() wrong event planner status: $status")
        null
      }
    }

    // prepare and send request
    // -----------------------------------------------------------------------------------------------
    val timeoutDisposable = Observable.timer(10, TimeUnit.SECONDS).subscribe {
      LogMgr.e(TAG, "SetEventPlannerStatusRequest was done but nothing happened")
      // process RPC error, inform user, disable button etc.
      // todo: implement
    }

    // The request time is in milliseconds, unlike the seconds in userEnteredTime; flota_id comes
    // from Config and the user id from the logged-in session.
    wfmRabbitMQModule.sendRequest(SetEventPlannerStatusRequest(
      session.terminalId!!,
      SetEventPlannerStatusRequest.Request.create(
        eventPlanner.event_planner_id!!,
        Config.getValueInt("flota_id"),
        session.currentLoggedInUser!!.flota_user_id,
        statusId!!,
        TimeUtil.getCurrentTime().time,
        userEnteredTime
      ),
      TaskResult.SuccessCallback<SetEventPlannerStatusResponse> { response ->
        timeoutDisposable.dispose()
        // A response with isSuccess false arrives through the success callback, so both paths are
        // logged here.
        if (response.isSuccess) {
          LogMgr.d(TAG, "sendNewEventPlannerStatus() success: $response")
        } else {
          LogMgr.e(TAG, "sendNewEventPlannerStatus() error: $response")
          // process error, inform user, disable button etc.
          // todo: implement
        }
      },
      TaskResult.ErrorCallback2 { error ->
        timeoutDisposable.dispose()
        LogMgr.e(TAG, "sendNewEventPlannerStatus()", error)
        // process RPC error, inform user, disable button etc.
        // todo: implement
      })
    )
  }

  companion object {
    private const val TAG = "WfmEventPlannersStatusChanger"
  }

  /**
   * Sends a task status change directly, without touching local storage or the shared subject; the
   * caller supplies the planner id, status string and scenario data.
   */
  fun sendNewTaskStatus(task: Task, eventPlannerId: Int, taskStatusId: String, scenarioId: Int, scenarioType: String, scenarioData: ScenariosModelBuilder) {
    LogMgr.v(TAG, "sendNewTaskStatus() eventPlannerId:$eventPlannerId taskStatusId:$taskStatusId scenarioId:$scenarioId scenarioType:$scenarioType scenarioData:$scenarioData task:$task")

    // prepare and send request
    // -----------------------------------------------------------------------------------------------
    val timeoutDisposable = Observable.timer(10, TimeUnit.SECONDS).subscribe {
      LogMgr.e(TAG, "SetTaskStatusRequest was done but nothing happened")
      // process RPC error, inform user, disable button etc.
      // todo: implement error in SetTaskStatusResponse
    }

    // Sends the request in the field order Request.create expects, with the current time in
    // milliseconds.
    wfmRabbitMQModule.sendRequest(SetTaskStatusRequest(
      session.terminalId!!,
      SetTaskStatusRequest.Request.create(
        eventPlannerId                                          ,
        Config.getValueInt("flota_id")                          ,
        taskStatusId                                            ,
        task.id!!                                               ,
        session.currentLoggedInUser!!.flota_user_id             ,
        TimeUtil.getCurrentTime().time                          ,
        scenarioId                                              ,
        scenarioType                                            ,
        scenarioData
      ),
      TaskResult.SuccessCallback<SetTaskStatusResponse> { response ->
        timeoutDisposable.dispose()
        // Only logging follows either result; nothing is stored or published for task statuses.
        if (response.isSuccess) {
          LogMgr.d(TAG, "sendNewTaskStatus() success: $response")
        }
       else {
          LogMgr.e(TAG, "sendNewTaskStatus() error: $response")
          // process RPC error, inform user, disable button etc.
          // todo: implement
        }
      },
      TaskResult.ErrorCallback2 { error ->
        timeoutDisposable.dispose()
        // Reached when the RPC itself fails; the timer was disposed just above, so it will not
        // also log a timeout.
        LogMgr.e(TAG, "sendNewTaskStatus() error", error)
        // process RPC error, inform user, disable button etc.
        // todo: implement
      })
    )
  }
}
