/*
 * Keeps the locally stored event planners for the logged-in user in step with the server over
 * RabbitMQ. A ready connection, or a pushed message carrying a send date, leads to a comparison
 * with the last local update date; if the local copy is missing or older, a
 * GetEventPlannersRequest is sent. The response is saved, then each task, worker and vehicle is
 * looked up locally so stored dates survive, and the three lists are saved once every lookup has
 * finished. Registered java.util.Observers receive the planner list on the ui scheduler three
 * seconds after saving starts. Call onStart before expecting callbacks; onStop cancels tracked
 * work and drops every observer.
 */
package com.fs.wfm

import rx.DataHandler
import rabbitmq2.RabbitMQConnection
import app.task.TaskResult
import com.fs.helpers.Config
import com.fs.helpers.TimeUtil
import com.fs.rx.ISchedulerProvider
import deviceinfo.Session
import com.fs.wfm.data.local.EventPlanner
import com.fs.wfm.data.local.Task
import com.fs.wfm.data.local.Vehicle
import com.fs.wfm.data.local.Worker
import com.fs.wfm.rabbit.WfmRabbitMQModule
import com.fs.wfm.rabbit.WfmRabbitModuleConfig
import com.fs.wfm.rabbit.model.TasksUpdateDateModel
import com.fs.wfm.rabbit.request.GetEventPlannersRequest
import com.fs.wfm.rabbit.response.GetEventPlannersResponse
import com.fs.wfm.storage.WfmStorageDomain
import com.rabbitmq.client.AMQP

import eu.zalvelin.fs.commons.logger.LogFacade

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.CompletableSubject

import java.util.Calendar
import java.util.Date
import java.util.Observer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlin.text.Charsets

class WfmEventPlannersChecker(
    private val session: Session,
    private val eventPlannerStatusChanger: WfmEventPlannersStatusChanger,
    private val wfmRabbitMQModule: WfmRabbitMQModule,
    private val wfmStorageDomain: WfmStorageDomain,
    private val rxSchedulers: ISchedulerProvider
): RabbitMQConnection.ConnectionReadyListener, DataHandler {

    /**
     * Points at the companion-object singleton, so observers added through any instance are
     * shared, and onStop on any instance removes all of them.
     */
    private val eventPlannerObservable: EventPlannerObserver = eventPlannerObserver
    /**
     * A disposed CompositeDisposable immediately disposes anything added to it, so between onStop
     * and the next onStart every tracked subscription, including the observer notification, is
     * cancelled as soon as it starts.
     */
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()
    /**
     * Makes onStart idempotent, so the interceptor and listener are registered only once per
     * start.
     */
    private var isInitialized = false

    override fun onConnectionReady() {
        LogFacade.v(TAG, "onConnectionReady isRabbitConnected:${wfmRabbitMQModule.isConnected}")
        // The current time serves as the send date, so a refresh is requested whenever the stored
        // update date is earlier than now or absent. Example: stored 10:00, now 10:05, so 10:00 <
        // 10:05 and a refresh follows.
        maybeUpdateEventPlanners(sentDate = TimeUtil.getCurrentTime())
    }

    override fun onConnectionNotReady() {
        LogFacade.v(TAG, "onConnectionNotReady()")
    }

    fun addObserver(observer: Observer) {
        // The count is read before adding, so the logged number excludes this observer.
        val count = eventPlannerObservable.countObservers()
        LogFacade.v(TAG, "Observer addObserver() $observer observers:${count}")
        eventPlannerObservable.addObserver(observer)
    }

    fun removeObserver(observer: Observer) {
        // Logged before deletion, so the count still includes this observer.
        val count = eventPlannerObservable.countObservers()
        LogFacade.v(TAG, "Observer removeObserver() $observer observers:$count")
        eventPlannerObservable.deleteObserver(observer)
    }

    fun onStart() {
        LogFacade.v(TAG, "onStart()")

        if (isInitialized) {
            return
        }
        // Replaces a composite disposed by an earlier onStop, because a disposed one would cancel
        // every new subscription added to it.
        if (compositeDisposable == null || compositeDisposable?.isDisposed == true) {
            compositeDisposable = CompositeDisposable()
        }
        // Registers this class as both message handler and connection listener; onStop undoes
        // both.
        wfmRabbitMQModule.addMsgInterceptor(this)
        wfmRabbitMQModule.addConnectionReadyListener(this)
        isInitialized = true
    }

    fun onStop() {
        LogFacade.v(TAG, "onStop()")

        // Cancels the storage reads and saves added so far; the warning and notification timers
        // are not in the composite.
        compositeDisposable?.dispose()
        // Clears the shared observable, so observers added through other instances are dropped as
        // well.
        eventPlannerObservable.deleteObservers()
        wfmRabbitMQModule.removeMsgInterceptor(this)
        wfmRabbitMQModule.removeConnectionReadyListener(this)
        isInitialized = false
    }

    /**
     * Server informs clients about the fact that some EventPlanners in FLOTA has been changed
     * so it needs to be refreshed.
     */
    override fun onMessage(properties: AMQP.BasicProperties?, body: ByteArray?) {
        LogFacade.v(TAG, "onMessage()")
        if (properties != null) {
            LogFacade.v(TAG, "onMessage(), properties:${properties}, properties.type:${properties?.type},body:${body?.decodeToString()}")
        }

        // Rejects a message whose type is missing or whose body is null or empty before any
        // parsing.
        if (properties?.type == null || body == null || body.isEmpty()) {
            LogFacade.e(TAG, "onMessage() WRONG MESSAGE")
            return
        }

        // Only planner-changed and planner-deleted notifications get through; both are handled
        // identically below.
        if (properties.type != WfmRabbitModuleConfig.TYPE_WFM_EVENT_PLANNERS && properties.type != WfmRabbitModuleConfig.TYPE_WFM_EVENT_PLANNER_DELETED) {
            LogFacade.e(TAG, "onMessage() WRONG TYPE")
            return
        }

        try {
            val bodyDecoded = String(body, Charsets.UTF_8)
            // Both accepted types are parsed as TasksUpdateDateModel, and only its sendDate drives
            // the refresh.
            val response = wfmRabbitMQModule.gson.fromJson(bodyDecoded, TasksUpdateDateModel::class.java)
            // A null parse result or a null sendDate throws here; the catch below logs it instead
            // of letting it escape the handler.
            if (TasksUpdateDateModel.isSuccess(response!!)) {
                maybeUpdateEventPlanners(response.sendDate!!)
            } else {
                LogFacade.w(TAG, "Not success response, body: $bodyDecoded")
            }
        } catch (e: Exception) {
            LogFacade.e(TAG, "Error while intercepting msg", e)
        }
    }

    /**
     * Entry point for both triggers; calls made while disconnected are dropped, not queued, and
     * the next onConnectionReady starts a fresh check.
     */
    fun maybeUpdateEventPlanners(sentDate: Date) {
        LogFacade.v(
            TAG,
            "maybeUpdateEventPlanners(), sentDate:$sentDate time:${sentDate.time} " +
                "isRabbitConnected:${wfmRabbitMQModule.isConnected}"
        )

        if (wfmRabbitMQModule.isConnected) {
            getCurrentUpdateDateFromStorage(sentDate)
        } else {
            LogFacade.d(TAG, "maybeUpdateEventPlanners() Rabbit not connected")
        }
    }

    private fun getCurrentUpdateDateFromStorage(sentDate: Date) {
        LogFacade.v(TAG, "getCurrentUpdateDateFromStorage() sentDate:$sentDate")

        // Throws if no user is logged in; a non-positive id ends the check without touching
        // storage.
        val currentFlotaUserId = getCurrentFlotaUserId()
        if (currentFlotaUserId <= 0) {
            LogFacade.e(TAG, "getCurrentUpdateDateFromStorage() Invalid flotaUserId:$currentFlotaUserId")
            return
        }

        compositeDisposable?.add(
            wfmStorageDomain.getLastUpdateDate(currentFlotaUserId).subscribe(
                { lastLocalUpdateDate ->

                    LogFacade.d(
                        TAG,
                        "getCurrentUpdateDateFromStorage() lastLocalUpdateDate: sendDate:$sentDate ," +
                            "$lastLocalUpdateDate, time: ${lastLocalUpdateDate?.time ?: "null"}"
                    )

                    // No stored date always forces a full refresh.
                    val localDateNOK = (lastLocalUpdateDate == null)
                    // A stored date equal to or later than sentDate means no update. Example:
                    // local 12:00:05 and sent 12:00:05 gives false, while local 12:00:04 gives
                    // true.
                    val sentDateOK = ((lastLocalUpdateDate?.time?: 0) < sentDate.time)
                    val needsUpdate = localDateNOK || sentDateOK

                    if (!needsUpdate) {
                        LogFacade.d(
                            TAG,
                            "getCurrentUpdateDateFromStorage() update not necessary, or invalid data -> " +
                                "localDate:$lastLocalUpdateDate : " +
                                "sentDate:$sentDate"
                        )
                        return@subscribe
                    }

                    LogFacade.d(TAG, "getCurrentUpdateDateFromStorage() update needs to be done")
                    // With no stored date the request is built from the epoch, Date(0), so the
                    // server is asked for everything since then.
                    updateEventPlannersFromServer(lastLocalUpdateDate ?: Date(0))
                },
                { LogFacade.e(TAG, "getCurrentUpdateDateFromStorage()", it) }
            )
        )
    }

    private fun updateEventPlannersFromServer(lastLocalUpdateDate: Date) {
        LogFacade.v(TAG, "updateEventPlannersFromServer() $lastLocalUpdateDate " +
                "isRabbitConnected:${wfmRabbitMQModule.isConnected}"
        )
        // Checked again because the storage read is asynchronous and the connection may have
        // dropped meanwhile.
        if (!wfmRabbitMQModule.isConnected) {
            LogFacade.d(TAG, "Rabbit not connected, skipping")
            return
        }

        // Logs an error if neither a response nor an error arrives within 10 seconds
        val warningDisposable = Observable.timer(10, TimeUnit.SECONDS)
            .subscribe({
                // Both callbacks below dispose this timer, so the error appears only when neither
                // of them runs within the ten seconds.
                LogFacade.e(TAG, "GetEventPlannersRequest was done but nothing happened")
            })
        // The request needs the session terminal id, which throws if it is null, plus the last
        // local date, the current user id and the configured flota_id.
        wfmRabbitMQModule.sendRequest(
            GetEventPlannersRequest(
                session.terminalId!!,
                GetEventPlannersRequest.Request.create(lastLocalUpdateDate, getCurrentFlotaUserId(), Config.getValueInt("flota_id")),
                TaskResult.SuccessCallback<GetEventPlannersResponse> {
                    warningDisposable.dispose()
                    LogFacade.d(TAG, "Received Events size:${it.eventPlanners?.size ?: 0}")
                    // A response without a planner list saves nothing and notifies no observers.
                    it?.eventPlanners?.let { eventPlanners -> saveEventPlanners(eventPlanners) }
                },
                TaskResult.ErrorCallback2 {
                    warningDisposable.dispose()
                    LogFacade.e(TAG, "Error during server call", it)
                }
            )
        )
    }

    /**
     * Persists planners, then merges their tasks, workers and vehicles with stored copies. The
     * planner list is mutated in place before saving, and that same list is later handed to
     * observers.
     */
    private fun saveEventPlanners(eventPlanners: ArrayList<EventPlanner>) {
        LogFacade.v(TAG, "saveEventPlanners() size:${eventPlanners.size} events:$eventPlanners")
        val calendar = Calendar.getInstance()
        // Each planner is stamped with the current user id so the storage queries by user will
        // find it.
        eventPlanners.forEach {
            it.flota_user_id = getCurrentFlotaUserId()

            // date_from is moved one second later. Example: 08:00:00 becomes 08:00:01. One
            // Calendar is reused because its time is reassigned for each planner.
            if (it.date_from != null) {
                calendar.time = it.date_from
                calendar.add(Calendar.SECOND, 1)
                it.date_from = calendar.time
            }
        }
        compositeDisposable?.add(
        wfmStorageDomain.saveEventPlanners(eventPlanners)
            .doOnSubscribe {
                // Old planners are removed in a fire-and-forget subscription when the save
                // subscribes; it is not tracked by the composite, and nothing orders it against
                // the save.
                wfmStorageDomain.removeOldEventPlanners().subscribeOn(
                    rxSchedulers.sqliteSave()).subscribe()
            }
            .subscribeOn(rxSchedulers.computation())
            .observeOn(rxSchedulers.computation())
            .subscribe(
                { result ->
                    LogFacade.d(TAG, "event planners saved successfully, value: $result")

                    // Filled from sqliteRead callbacks, so each add is synchronized on its list.
                    val taskList = ArrayList<Task>()
                    val workerList = ArrayList<Worker>()
                    val vehicleList = ArrayList<Vehicle>()
                    // Starts at 1 as a guard so lookupsDone cannot complete while the loop is
                    // still starting lookups. Example: two tasks and one worker raise it to 4; the
                    // three callbacks and the guard release at the end bring it to 0.
                    val pendingLookups = AtomicInteger(1)
                    // CompletableSubject keeps its completion, so the three subscriptions below
                    // still fire when completion happened before they subscribed.
                    val lookupsDone = CompletableSubject.create()

                    for (eventPlanner in eventPlanners) {
                        LogFacade.d(TAG,"EventPlanner () : $eventPlanner")

                        // Planners whose status is new are reported back as RECEIVED; a null
                        // status skips this.
                        if(eventPlanner.status?.ordinal == EventPlanner.EventPlannerStatus.event_planner_new.ordinal) {
                            eventPlanner.event_id?.let {
                                eventPlannerStatusChanger?.updateEventPlannersStatus(it.toInt(), EventPlanner.EventPlannerStatus.RECEIVED)
                            }
                        }

                        // A collection that is not an ArrayList casts to null and is skipped
                        // without a log.
                        val tasks = eventPlanner.tasks as? ArrayList<Task>
                        if(tasks != null) {
                            for (task in tasks) {
                                pendingLookups.incrementAndGet()
                                // The success branch treats the stored task as existing, and any
                                // error is treated as absent. Both branches must call
                                // finishLookup, or saving never starts.
                                wfmStorageDomain.getTask(task.id!!, eventPlanner.event_planner_id!!)
                                    .subscribeOn(rxSchedulers.sqliteRead()).subscribe(
                                        { taskModel -> run {
                                            LogFacade.d(TAG, "saveEventPlanners() Task exists so update it: $task")
                                            // The server supplies the task fields, while
                                            // start_date and end_date come from the stored copy,
                                            // so local timing survives a refresh.
                                            val updatedTask = Task()
                                            updatedTask.id = task.id
                                            updatedTask.status_id = task.status_id
                                            updatedTask.name = task.name
                                            updatedTask.orderBy = task.orderBy
                                            updatedTask.end_scenario_id = task.end_scenario_id
                                            updatedTask.start_scenario_id = task.start_scenario_id
                                            updatedTask.isBind = task.isBind
                                            updatedTask.parent_event_planner_id = eventPlanner.event_planner_id
                                            updatedTask.start_date = taskModel?.start_date
                                            updatedTask.end_date = taskModel?.end_date

                                            LogFacade.d(TAG, "saveEventPlanners() Updated task: $updatedTask")

                                            synchronized(taskList) { taskList.add(updatedTask) }
                                            finishLookup(pendingLookups, lookupsDone)
                                        } }
                                    ) { run {
                                        // Any failure, not only a missing row, produces a fresh
                                        // task without dates.
                                        LogFacade.d(TAG, "saveEventPlanners() Task NOT exists so add it: $task")
                                        val addedTask = Task()
                                        addedTask.id = task.id
                                        addedTask.status_id = task.status_id
                                        addedTask.name = task.name
                                        addedTask.orderBy = task.orderBy
                                        addedTask.end_scenario_id = task.end_scenario_id
                                        addedTask.start_scenario_id = task.start_scenario_id
                                        addedTask.isBind = task.isBind
                                        addedTask.parent_event_planner_id = eventPlanner.event_planner_id

                                        LogFacade.d(TAG, "saveEventPlanners() Added task: $addedTask")

                                        synchronized(taskList) { taskList.add(addedTask) }
                                        finishLookup(pendingLookups, lookupsDone)
                                    } }
                            }
                        }

                        val workers = eventPlanner.workers as? ArrayList<Worker>
                        if(workers != null) {
                            for (worker in workers) {
                                pendingLookups.incrementAndGet()
                                // Unlike task and vehicle ids, worker.id is passed without a null
                                // assertion.
                                wfmStorageDomain.getWorker(worker.id, eventPlanner.event_planner_id!!)
                                    .subscribeOn(rxSchedulers.sqliteRead()).subscribe(
                                        { workerModel -> run {
                                            LogFacade.d(TAG, "saveEventPlanners() Worker exists so update it: $worker")
                                            val updatedWorker = Worker()
                                            updatedWorker.id = worker.id
                                            updatedWorker.isMobileuser = worker.isMobileuser
                                            updatedWorker.name = worker.name
                                            updatedWorker.supervisor = worker.supervisor
                                            updatedWorker.event_planner_id = eventPlanner.event_planner_id
                                            // Stored start and end dates are carried over only
                                            // when the lookup returned a worker.
                                            workerModel?.let { updatedWorker.date_start = it.date_start }
                                            workerModel?.let { updatedWorker.date_end = it.date_end }

                                            LogFacade.d(TAG, "saveEventPlanners() Updated worker: $updatedWorker")

                                            synchronized(workerList) { workerList.add(updatedWorker) }
                                            finishLookup(pendingLookups, lookupsDone)
                                        } }
                                    ) { run {
                                        // As with tasks, a lookup error yields a worker with no
                                        // dates.
                                        LogFacade.d(TAG, "saveEventPlanners() Worker NOT exists so add it: $worker")
                                        val addedWorker = Worker()
                                        addedWorker.id = worker.id
                                        addedWorker.isMobileuser = worker.isMobileuser
                                        addedWorker.name = worker.name
                                        addedWorker.supervisor = worker.supervisor
                                        addedWorker.event_planner_id = eventPlanner.event_planner_id

                                        LogFacade.d(TAG, "saveEventPlanners() Added worker: $addedWorker")

                                        synchronized(workerList) { workerList.add(addedWorker) }
                                        finishLookup(pendingLookups, lookupsDone)
                                    } }
                            }
                        }

                        val vehicles = eventPlanner.vehicles as? ArrayList<Vehicle>
                        if(vehicles != null) {
                            for (vehicle in vehicles) {
                                pendingLookups.incrementAndGet()
                                // Same merge rule as tasks: stored dates are kept, and all other
                                // fields come from the server.
                                wfmStorageDomain.getVehicle(vehicle.id!!, eventPlanner.event_planner_id!!)
                                    .subscribeOn(rxSchedulers.sqliteRead()).subscribe(
                                        { vehicleModel -> run {
                                            LogFacade.d(TAG, "saveEventPlanners() Vehicle exists so update it: $vehicle")
                                            val updatedVehicle = Vehicle()
                                            updatedVehicle.id = vehicle.id
                                            updatedVehicle.name = vehicle.name
                                            updatedVehicle.event_planner_id = eventPlanner.event_planner_id
                                            vehicleModel?.let { updatedVehicle.date_start = it.date_start }
                                            vehicleModel?.let { updatedVehicle.date_end = it.date_end }

                                            LogFacade.d(TAG, "saveEventPlanners() Updated vehicle: $updatedVehicle")

                                            synchronized(vehicleList) { vehicleList.add(updatedVehicle) }
                                            finishLookup(pendingLookups, lookupsDone)
                                        } }
                                    ) { run {
                                        // A failed vehicle lookup yields a vehicle with no dates.
                                        LogFacade.d(TAG, "saveEventPlanners() Vehicle NOT exists so add it: $vehicle")
                                        val addedVehicle = Vehicle()
                                        addedVehicle.id = vehicle.id
                                        addedVehicle.name = vehicle.name
                                        addedVehicle.event_planner_id = eventPlanner.event_planner_id

                                        LogFacade.d(TAG, "saveEventPlanners() Added vehicle: $addedVehicle")

                                        synchronized(vehicleList) { vehicleList.add(addedVehicle) }
                                        finishLookup(pendingLookups, lookupsDone)
                                    } }
                            }
                        }
                    }

                    // Releases the initial guard. With no tasks, workers or vehicles it drops the
                    // count to 0 at once, and empty lists are saved.
                    finishLookup(pendingLookups, lookupsDone)

                    // The per-item lookups above run asynchronously on sqliteRead and fill the
                    // lists. Saving waits until all of them have added their entries.
                    lookupsDone
                        .subscribe {
                            LogFacade.d(TAG, "saveEventPlanners() Tasks to save() size: ${taskList.size}, list: $taskList")
                            compositeDisposable?.add(wfmStorageDomain.saveTasks(taskList).subscribeOn(rxSchedulers.sqliteSave()).subscribe({
                                LogFacade.d(TAG, "saveEventPlanners() Tasks saved successfully = $it")
                            },{
                                LogFacade.e(TAG, "saveEventPlanners() Error while saving tasks", it)
                            }))
                        }

                    lookupsDone
                        .subscribe {
                            LogFacade.d(TAG, "saveEventPlanners() Workers to save() size: ${workerList.size}, list: $workerList")
                            compositeDisposable?.add(wfmStorageDomain.saveWorkers(workerList).subscribeOn(rxSchedulers.sqliteSave()).subscribe({
                                LogFacade.d(TAG, "saveEventPlanners() Workers saved successfully = $it")
                            },{
                                LogFacade.e(TAG, "saveEventPlanners() Error while saving workers", it)
                            }))
                        }

                    lookupsDone
                        .subscribe {
                            LogFacade.d(TAG, "saveEventPlanners() Vehicles to save() size: ${vehicleList.size}, list: $vehicleList")
                            compositeDisposable?.add(wfmStorageDomain.saveVehicles(vehicleList).subscribeOn(rxSchedulers.sqliteSave()).subscribe({
                                LogFacade.d(TAG, "saveEventPlanners() vehicleList saved successfully = $it")
                            },{
                                LogFacade.e(TAG, "saveEventPlanners() Error while saving vehicles", it)
                            }))
                        }
                },
                { LogFacade.e(TAG, "saveEventPlanners() Error while saving event planners", it) }
            )
        )

        // Observers are notified after a fixed three-second delay whether or not saving succeeded;
        // the delay is not tied to the save callbacks.
        Observable.timer(3, TimeUnit.SECONDS)
            .subscribe {
            notifyObservers(eventPlanners)
        }

    }

    /**
     * decrementAndGet reaches zero on exactly one thread, so onComplete is called once.
     */
    private fun finishLookup(pendingLookups: AtomicInteger, lookupsDone: CompletableSubject) {
        if (pendingLookups.decrementAndGet() == 0) {
            lookupsDone.onComplete()
        }
    }

    /**
     * Hops to the ui scheduler so observers run there; if the composite is disposed, the
     * subscription is cancelled and nobody is notified.
     */
    private fun notifyObservers(eventPlanners: ArrayList<EventPlanner>) {
        val count = eventPlannerObservable.countObservers()
        LogFacade.v(TAG, "notifyObservers() $eventPlanners count:${count}")
        compositeDisposable?.add(
            Single.just(true)
                .observeOn(rxSchedulers.ui())
                .subscribe {
                eventPlannerObservable.setObservableObject(eventPlanners)
            }
        )
    }

    private fun getCurrentFlotaUserId(): Int {
        // Throws if the session has no logged-in user; callers rely on this instead of checking.
        val currentUser = session.currentLoggedInUser!!.flota_user_id
        LogFacade.d(TAG, "getCurrentFlotaUserId(): $currentUser")
        return currentUser
    }

    /**
     * Wraps java.util.Observable because its setChanged is protected.
     */
    private class EventPlannerObserver : java.util.Observable() {

        fun setObservableObject(observableObject: ArrayList<EventPlanner>) {
            LogFacade.v(TAG, "setObservableObject() : $observableObject")
            // Without setChanged, notifyObservers does nothing; the changed flag is cleared again
            // after the notification.
            setChanged()
            notifyObservers(observableObject)
        }

    }

    /**
     * TAG is also used by the nested observer class.
     */
    companion object {
        private const val TAG = "WfmEventPlannersChecker"
        /**
         * A single instance per process, shared by every WfmEventPlannersChecker.
         */
        private val eventPlannerObserver = EventPlannerObserver()
    }

}
