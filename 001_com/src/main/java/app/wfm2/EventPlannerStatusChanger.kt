/*
 * Changes an event planner's status by loading it from the local PlannerDao, setting the status
 * and its start or finish date, and saving it. It then sends the status to the server through the
 * RabbitMQ module and emits the saved planner on a subject. updateEventPlannersStatus starts that
 * chain and returns the subject, and each step runs in the previous step's success callback. A
 * load or save failure ends the subject with an error instead. sendNewTaskStatus sends a task
 * status on its own, with no local save, and every outgoing request starts a 10-second timer that
 * logs an error unless a listener disposes it first.
 */
package app.wfm2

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
import com.fs.wfm.ui.scenarios.ScenariosModelBuilder
import app.util.AppSettings
import app.util.TimeUtil
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import java.util.concurrent.TimeUnit
import planner.PlannerDao
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class EventPlannerStatusChanger(
    private val session: Session,
    private val wfmStorageDomain: PlannerDao,
    private val wfmRabbitMQModule: WfmRabbitMQModule,

) {
    companion object {
        const val TAG = "WfmEventPlannersStatusChanger"
    }

    /**
     * Holds the load and save subscriptions; the request timers are not added here but are
     * disposed by their own listeners.
     */
    private val disposables = CompositeDisposable()

    /**
     * One subject serves every call. Once a successful save completes it or a failure errors it,
     * later calls return the same terminated subject, which gives new observers only that terminal
     * event.
     */
    private val eventPlannerSubject: PublishSubject<EventPlanner> = PublishSubject.create()

    /*
    register event planner status with db timestamp [on device]
    send event planner status to queue [server]
    send task status to queue [server]
 */

    private fun sendNewEventPlannerStatus(
        eventPlanner: EventPlanner,
        newStatus: EventPlanner.EventPlannerStatus,
        userEnteredTime: UserEnteredTime,
    ) {
        LogFacade.verbose(
            TAG,
            "sendNewEventPlannerStatus() status:$newStatus eventPlanner:$eventPlanner " +
                "userEnteredTime:$userEnteredTime"
        )

        // Started, new and RECEIVED are all sent as "event_planner_started". Any other status
        // except stopped logs an error and yields null, which the !! on statusId below turns into
        // a NullPointerException after the timer has started.
        val eventPlannerStatus = when (newStatus) {
            EventPlanner.EventPlannerStatus.event_planner_started,
            EventPlanner.EventPlannerStatus.event_planner_new,
            EventPlanner.EventPlannerStatus.RECEIVED  -> "event_planner_started"
            EventPlanner.EventPlannerStatus.event_planner_stopped -> "event_planner_stopped"
            else -> {
                LogFacade.error(TAG,"sendNewEventPlannerStatus() wrong event planner status: $newStatus")
                null
            }
        }

        // The timer calls onEventPlannerStatusTimeout after 10 s unless the ok or error listener
        // disposes it first, so the timeout log appears only when neither answers in time. The
        // terminalId, event_planner_id and session user are asserted with !!, so a missing one
        // throws before anything is sent.
        val timeoutDisposable = Observable.timer(10, TimeUnit.SECONDS)
            .subscribe(this::onEventPlannerStatusTimeout)

        //TODO: error handling !!!
        wfmRabbitMQModule.sendRequest(
            SetEventPlannerStatusRequest(
                terminalId = session.terminalId!!,
                requestIn = SetEventPlannerStatusRequest.Request.create(
                    eventPlannerId = eventPlanner.event_planner_id!!,
                    fleetId = AppSettings.getInt("flota_id"),
                    workerId = session.user!!.flota_user_id,
                    statusId = eventPlannerStatus!!,
                    eventTime = TimeUtil.now().time,
                    userEnteredTime = userEnteredTime
                ),
                okListener = { message ->
                    onSetEventPlannerStatusResponse(timeoutDisposable, message)
                },
                errorListener = { throwable ->
                    onSetEventPlannerStatusError(timeoutDisposable, throwable)
                }
            )
        )
    }

    /**
     * The tick value is ignored; this only logs and does not cancel or resend the request.
     */
    private fun onEventPlannerStatusTimeout(long: Long) {
        LogFacade.error(
            TAG,
            "SetEventPlannerStatusRequest was done but nothing happened"
        )
    }

    /**
     * Disposing first keeps the timeout log from also firing; a response with isSuccess false is
     * only logged.
     */
    private fun onSetEventPlannerStatusResponse(
        timeoutDisposable: Disposable,
        response: SetEventPlannerStatusResponse
    ) {
        timeoutDisposable.dispose()
        if(response.isSuccess)
            LogFacade.debug(TAG,"sendNewEventPlannerStatus() success: $response")
        else
            LogFacade.error(TAG,"sendNewEventPlannerStatus() error: $response") //TODO: handle error
    }


    /**
     * A transport error also cancels the timer, and is then logged and otherwise dropped.
     */
    private fun onSetEventPlannerStatusError(timeoutDisposable: Disposable, throwable: Throwable) {
        timeoutDisposable.dispose()
        LogFacade.error(TAG,"sendNewEventPlannerStatus()",throwable)//TODO: handle error
    }

    private fun onSetTaskStatusTimeout(long: Long) {
        LogFacade.error(
            TAG,
            "SetTaskStatusRequest was done but nothing happened"
        )
    }

    private fun onSetTaskStatusResponse(
        timeoutDisposable: Disposable,
        response: SetTaskStatusResponse
    ) {
        timeoutDisposable.dispose()
        if(response.isSuccess)
            LogFacade.debug(TAG,"sendNewTaskStatus() success: $response")
        else
            LogFacade.error(TAG,"sendNewTaskStatus() error: $response") //TODO: handle error
    }

    private fun onSetTaskStatusError(timeoutDisposable: Disposable, throwable: Throwable) {
        timeoutDisposable.dispose()

        //TODO: handle error

        LogFacade.error(
            TAG,
            "sendNewTaskStatus() error",
            throwable
        )
    }

    /**
     * This is the first step of the update chain: the loaded planner is handed, with newStatus, to
     * saveEventPlannerToLocalStorage.
     */
    private fun getEventPlannerFromLocalStorage(
        id: Int,
        newStatus: EventPlanner.EventPlannerStatus
    ) {
        LogFacade.verbose(TAG,"getEventPlannerFromLocalStorage() id:$id")
        wfmStorageDomain.getEventPlanner(id).subscribe({ eventPlanner -> onEventPlannerLoaded(newStatus, eventPlanner!!) }, ::onLoadEventPlannerError)
            .also { disposables.add(it) }
    }

    private fun onEventPlannerLoaded(newStatus: EventPlanner.EventPlannerStatus, eventPlanner: EventPlanner) {
        saveEventPlannerToLocalStorage(eventPlanner,newStatus)
    }

    /**
     * A load failure skips the save and the request, and terminates the shared subject with the
     * same throwable.
     */
    private fun onLoadEventPlannerError(throwable: Throwable) {
        LogFacade.error(TAG,"getEventPlannerFromLocalStorage() $throwable")
        eventPlannerSubject.onError(throwable)
    }

    /**
     * The status is set on the loaded object before saving, so the saved record and the emitted
     * planner are the same instance carrying the new status.
     */
    private fun saveEventPlannerToLocalStorage(
        eventPlanner: EventPlanner,
        newStatus :EventPlanner.EventPlannerStatus
    ) {
        LogFacade.verbose(TAG,"saveEventPlannerToLocalStorage() NewStatus:$newStatus EventPlanner:$eventPlanner")
        LogFacade.debug(TAG, "hasObservers: ${eventPlannerSubject.hasObservers()}")
        //set status
        eventPlanner.status = newStatus




        var workers: ArrayList<WorkerTime> = ArrayList()
        var vehicles: ArrayList<VehiclesTime> = ArrayList()


        // Default for every status except stopped: start and finish are both now in seconds, and
        // lists are empty.
        var userEnteredTime: UserEnteredTime = UserEnteredTime(
            start_time = TimeUtil.now().time / 1000L,
            end_time = TimeUtil.now().time / 1000L,
            workers = workers,
            vehicles = vehicles
        )

        //TODO: käsitellään ihmiset ja ajoneuvot erikseen
        when(newStatus){
            // The start date stored here is what a later stop reads back from date_status_start.
            // For started, the request still carries the default times, with start and finish both
            // now.
            EventPlanner.EventPlannerStatus.event_planner_started->{
                eventPlanner.date_status_start = TimeUtil.now()
            }
            // Stopped converts its times to seconds by integer division, so 90500 ms becomes 90
            // s.
            EventPlanner.EventPlannerStatus.event_planner_stopped->{
                //date_finish
                eventPlanner.date_status_finish = TimeUtil.now()

                // Fresh lists are filled here and go into a new UserEnteredTime below, so the
                // default built above is replaced for stopped.
                workers = ArrayList()
                vehicles = ArrayList()

                LogFacade.debug(TAG, "WORKERS: ${eventPlanner.getWorkerList()}")
                // Every worker must have date_start and date_end set. A null one throws at the !!,
                // and then neither the save nor the request happens.
                eventPlanner.getWorkerList().forEach { worker ->
                    workers.add(
                        WorkerTime(
                        worker.id,
                        start_time = (worker.date_start!!.time / 1000L),
                        end_time = (worker.date_end!!.time / 1000L)
                    )
                    )
                }

                // Vehicles follow the same rule, and the vehicle id is also asserted non-null.
                eventPlanner.getVehicleList().forEach { vehicle ->
                    vehicles.add(
                        VehiclesTime(
                            vehicle.id!!,
                            start_time = (vehicle.date_start!!.time / 1000L),
                            end_time = (vehicle.date_end!!.time / 1000L)
                        )
                    )
                }
                LogFacade.debug(TAG, "Workers: $workers")

                // With a stored start date, the span runs from that start to the finish just set.
                // Without one, the start falls back to now, read just after the finish, so both
                // usually divide to the same second.
                userEnteredTime = if(eventPlanner.date_status_start != null){
                    UserEnteredTime(
                        start_time = (eventPlanner.date_status_start!!.time / 1000L),
                        end_time = (eventPlanner.date_status_finish!!.time / 1000L),
                        workers = workers,
                        vehicles = vehicles
                    )
                }
                else{
                    UserEnteredTime(
                        start_time = (TimeUtil.now().time / 1000L),
                        end_time = (eventPlanner.date_status_finish!!.time / 1000L),
                        workers = workers,
                        vehicles = vehicles
                    )
                }

                LogFacade.debug(TAG, "MAP JSON: $userEnteredTime")

            }
            else -> {}

        }
        LogFacade.debug(TAG,"Event date_start:" + eventPlanner.date_status_start + " date_finish:" + eventPlanner.date_status_finish)
        // The queue request and the emission happen only in onEventPlannerSaved, so a failed save
        // sends nothing to the server and emits no planner.
        wfmStorageDomain.saveEventPlanner(eventPlanner)
            .subscribe({ isOk -> onEventPlannerSaved(eventPlanner, userEnteredTime, newStatus, isOk) }, ::onSaveEventPlannerError)
            .also { disposables.add(it) }
    }


    /**
     * A false isOk is turned into an error on the subject, so observers see the same failure path
     * as for a thrown save error.
     */
    private fun onEventPlannerSaved(
        eventPlanner: EventPlanner,
        userEnteredTime: UserEnteredTime,
        newStatus: EventPlanner.EventPlannerStatus,
        isOk: Boolean
    ) {
        if (!isOk) {
            LogFacade.error(TAG,"saveEventPlannerToLocalStorage() not saved, event_planner_id: ${eventPlanner.event_planner_id}")
            eventPlannerSubject.onError(IllegalStateException("Event planner was not saved"))
            return
        }
        LogFacade.debug(TAG,"update on localStorage success, event_planner_id: ${eventPlanner.event_planner_id} userEnteredTimeJson:${userEnteredTime}")
        //send status to queque [server/other devises]
        //TODO: käsitellään ihmiset ja ajoneuvot erikseen
        sendNewEventPlannerStatus(eventPlanner,newStatus, userEnteredTime)
        //publish to device
        LogFacade.debug(TAG,"finish, publishing results..., hasObservers: ${eventPlannerSubject.hasObservers()}")
        // Nothing here waits for the request's listeners: the planner is emitted as soon as
        // sendNewEventPlannerStatus returns. An exception thrown there, such as from its !!
        // checks, skips both onNext and onComplete.
        eventPlannerSubject.onNext(eventPlanner)
        // After onComplete the subject emits nothing more, for this update or any later one.
        eventPlannerSubject.onComplete()
    }

    private fun onSaveEventPlannerError(throwable: Throwable) {
        LogFacade.error(TAG,"saveEventPlannerToLocalStorage() $throwable")
        eventPlannerSubject.onError(throwable)
    }

    /**
     * Sends a task status straight to the queue without touching local storage or the subject.
     * task.id, terminalId and the session user must be non-null, or the !! throws before sending.
     */
    fun sendNewTaskStatus(
        task: Task,
        eventPlannerId: Int,
        taskStatusId: String,
        scenarioId: Int,
        scenarioType: String,
        scenarioData: ScenariosModelBuilder
    ) {
        LogFacade.verbose(
            TAG,
            "sendNewTaskStatus() eventPlannerId:$eventPlannerId taskStatusId:$taskStatusId" +
                " scenarioId:$scenarioId scenarioType:$scenarioType " +
                "scenarioData:$scenarioData task:$task"
        )

        val timeoutDisposable = Observable.timer(10, TimeUnit.SECONDS)
            .subscribe(this::onSetTaskStatusTimeout)

        //TODO: error handling !!!
        wfmRabbitMQModule.sendRequest(
            SetTaskStatusRequest(
                terminalId = session.terminalId!!,
                requestIn = SetTaskStatusRequest.Request.create(
                    eventPlannerId = eventPlannerId,
                    fleetId = AppSettings.getInt("flota_id"),
                    taskStatusId = taskStatusId,
                    taskId = task.id!!,
                    workerId = session.user!!.flota_user_id,
                    eventTime = TimeUtil.now().time,
                    scenarioID = scenarioId,
                    scenarioType = scenarioType,
                    scenarioData = scenarioData
                ),
                okListener = { message ->
                    onSetTaskStatusResponse(timeoutDisposable, message)
                },
                errorListener = { throwable ->
                    onSetTaskStatusError(timeoutDisposable, throwable)
                }
            )
        )

    }

    /**
     * The subject is returned as soon as loading is started. The planner is emitted only after
     * both load and save succeed; on a load or save error the subject is terminated with an
     * error.
     */
    fun updateEventPlannersStatus(
        eventPlannerId: Int,
        newStatus: EventPlanner.EventPlannerStatus
    ): PublishSubject<EventPlanner> {
        LogFacade.verbose(TAG,"updateEventPlannersStatus() id:$eventPlannerId status:${newStatus.name}")
        // Loading starts before the subject is returned. A PublishSubject does not replay values,
        // so only observers subscribed by the time the save succeeds receive the planner.
        getEventPlannerFromLocalStorage(eventPlannerId, newStatus)
        return eventPlannerSubject
    }

}
