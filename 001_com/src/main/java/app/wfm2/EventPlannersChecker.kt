/*
 * Keeps the locally stored event planners, and the tasks, workers and vehicles attached to them,
 * in step with the server over RabbitMQ. After start() registers the class as a message
 * interceptor and a connection-ready listener, a connection-ready event or a matching update
 * message supplies a reference date. That date is compared with the last sync date in storage, and
 * when storage is older a GetEventPlannersRequest is sent. The response is saved, each child row
 * is merged with any stored row, the three child lists are saved, and observers are notified after
 * a delay. All subscriptions go into one shared CompositeDisposable, which stop() disposes and
 * start() replaces.
 */
package app.wfm2

import app.task.TaskResult
import app.util.AppSettings
import app.util.TimeUtil
import com.fs.wfm.data.local.EventPlanner
import com.fs.wfm.data.local.Task
import com.fs.wfm.data.local.Vehicle
import com.fs.wfm.data.local.Worker
import com.fs.wfm.rabbit.WfmRabbitMQModule
import com.fs.wfm.rabbit.WfmRabbitModuleConfig
import com.fs.wfm.rabbit.model.TasksUpdateDateModel
import com.fs.wfm.rabbit.request.GetEventPlannersRequest
import com.fs.wfm.rabbit.response.GetEventPlannersResponse
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Observer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.subjects.CompletableSubject
import planner.PlannerDao
import io.reactivex.Observable
import io.reactivex.Single
import rabbitmq2.RabbitMQConnection
import rx.DataHandler
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Implements both RabbitMQ hooks: DataHandler through onMessage and the connection callbacks
 * through onConnectionReady and onConnectionNotReady. start() must run before either hook is
 * registered.
 */
class EventPlannersChecker(
    private val session: Session,
    private val eventPlannerStatusChanger: EventPlannerStatusChanger,
    private val wfmRabbitMQModule: WfmRabbitMQModule,
    private val wfmStorageDomain: PlannerDao,
    private val rxSchedulers: SchedulerProvider
) : RabbitMQConnection.ConnectionReadyListener,
    DataHandler {

    /**
     * Makes start() idempotent, so calling it twice does not register the interceptor and listener
     * a second time.
     */
    private var started: Boolean = false
    /**
     * A var because a disposed CompositeDisposable instantly disposes anything added to it later,
     * so start() has to replace it after a stop().
     */
    private var disposables = CompositeDisposable()
    /**
     * Refers to the companion's single instance, so observers added through any checker land in
     * the same java.util.Observable.
     */
    private val observable: EventPlannersObservable = EMPTY_OBSERVABLE

    /**
     * The observer count is read before the observer is added, so the logged number excludes the
     * new one.
     */
    fun addObserver(observer: Observer) {
        val count = observable.countObservers()
        LogFacade.verbose("WfmEventPlannersChecker", "Observer addObserver() " + observer + " observers:" + count)
        observable.addObserver(observer)
    }

    /**
     * Must be called before any update can be triggered, because messages and connection events
     * only reach this class once it is registered with the module.
     */
    fun start() {
        LogFacade.verbose("WfmEventPlannersChecker", "onStart()")
        if(started) {
            return
        }
        // After stop() the old composite is disposed, so a fresh one is created before any new
        // subscriptions are added.
        if(disposables.isDisposed) {
            disposables = CompositeDisposable()
        }

        // Registers for incoming messages, which arrive in onMessage, and for connection state
        // changes, which arrive in onConnectionReady and onConnectionNotReady.
        wfmRabbitMQModule.addMsgInterceptor(this)
        wfmRabbitMQModule.addConnectionReadyListener(this)
        started = true
    }

    /**
     * Has no started guard, so it can run even when start() was never called; afterwards started
     * is false and start() can register again.
     */
    fun stop() {
        LogFacade.verbose("WfmEventPlannersChecker", "onStop()")
        disposables.dispose()
        // Clears every observer of the shared observable, including ones added through other
        // instances.
        observable.deleteObservers()
        wfmRabbitMQModule.removeMsgInterceptor(this)
        wfmRabbitMQModule.removeConnectionReadyListener(this)
        started = false
    }

    /**
     * Entry point for both triggers. onMessage passes the server's send date and onConnectionReady
     * passes the current time. Nothing is queued while RabbitMQ is disconnected.
     */
    fun maybeUpdateEventPlanners2(sentDate: Date) {
        val time = sentDate.time
        LogFacade.verbose("WfmEventPlannersChecker", "maybeUpdateEventPlanners(), sentDate:" + sentDate + " time:" + time + " isRabbitConnected:" + wfmRabbitMQModule.isConnected)
        if (wfmRabbitMQModule.isConnected) {
            getCurrentUpdateDateFromStorage(sentDate)
        } else {
            LogFacade.debug("WfmEventPlannersChecker", "maybeUpdateEventPlanners() Rabbit not connected")
        }
    }

    /**
     * Reads the last local sync date for the current flota user asynchronously. The server is
     * queried only when storage has no date, or when its date is strictly earlier than sentDate.
     */
    private fun getCurrentUpdateDateFromStorage(sentDate: Date) {
        LogFacade.verbose("WfmEventPlannersChecker", "getCurrentUpdateDateFromStorage() sentDate:" + sentDate)
        val flotaUserId = currentFlotaUserId
        // A flota user id of zero or below is logged as an error, and no storage read happens.
        if (flotaUserId > 0) {
            val disposable = wfmStorageDomain.getLastSyncDate(flotaUserId)
                .subscribe({ localDate: Date? ->
                    val timeText = localDate?.time ?: "null"
                    LogFacade.debug("WfmEventPlannersChecker", "getCurrentUpdateDateFromStorage() lastLocalUpdateDate: sendDate:" + sentDate + " ," + localDate + ", time: " + timeText)
                    // For example, a local time of 1000 ms against a sentDate of 2000 ms triggers
                    // an update, while equal times or a later local time skip it.
                    if (localDate == null || localDate.time < sentDate.time) {
                        LogFacade.debug("WfmEventPlannersChecker", "getCurrentUpdateDateFromStorage() update needs to be done")
                        updateEventPlannersFromServer(localDate!!)
                    } else {
                        LogFacade.debug("WfmEventPlannersChecker", "getCurrentUpdateDateFromStorage() update not necessary, or invalid data -> localDate:" + localDate + " : sentDate:" + sentDate)
                    }
                }) { throwable -> LogFacade.error("WfmEventPlannersChecker", "getCurrentUpdateDateFromStorage()", throwable) }

            // Added to the shared composite so stop() can cancel a pending storage read.
            disposables.add(disposable)
        } else {
            LogFacade.error("WfmEventPlannersChecker", "getCurrentUpdateDateFromStorage() Invalid flotaUserId:" + flotaUserId)
        }
    }

    /**
     * Checks the connection a second time because the storage read in
     * getCurrentUpdateDateFromStorage is asynchronous, and the connection may have dropped in
     * between.
     */
    private fun updateEventPlannersFromServer(lastLocalUpdateDate: Date) {
        val isRabbitConnected = wfmRabbitMQModule.isConnected
        LogFacade.verbose("WfmEventPlannersChecker", "updateEventPlannersFromServer() " + lastLocalUpdateDate + " isRabbitConnected:" + isRabbitConnected)
        if (!wfmRabbitMQModule.isConnected) {
            LogFacade.debug("WfmEventPlannersChecker", "Rabbit not connected, skipping")
            return
        }

        // Logs an error if no response arrives within 10 seconds
        val fastCheck = Observable.timer(10L, TimeUnit.SECONDS).subscribe {
            LogFacade.error("WfmEventPlannersChecker", "GetEventPlannersRequest was done but nothing happened")
        }

        // Builds the request from the terminal id, the last local update date, the current flota
        // user id and the flota_id setting. Both callbacks dispose the 10-second watchdog, so its
        // error log only appears when neither callback runs in time.
        wfmRabbitMQModule.sendRequest(
            GetEventPlannersRequest(
                session.terminalId!!,
                GetEventPlannersRequest.Request.create(
                    lastLocalUpdateDate,
                    currentFlotaUserId,
                    AppSettings.getInt("flota_id")
                ),
                TaskResult.SuccessCallback<GetEventPlannersResponse> { response ->
                    fastCheck.dispose()
                    // The response list may be null. In that case only a size of 0 is logged and
                    // nothing is saved.
                    val eventPlanners = response.eventPlanners
                    val eventsSize = eventPlanners?.size ?: 0
                    LogFacade.debug("WfmEventPlannersChecker","Received Events size:$eventsSize")
                    eventPlanners?.let {
                        saveEventPlanners(it)
                    }
                },
                TaskResult.ErrorCallback2 { exception ->
                    fastCheck.dispose()
                    LogFacade.error("WfmEventPlannersChecker", "Error during server call", exception)
                }
            )
        )
    }

    /**
     * The planners are changed in place, because the same list is saved, walked for child rows and
     * passed to observers.
     */
    private fun saveEventPlanners(eventPlanners: ArrayList<EventPlanner>) {
        LogFacade.verbose("WfmEventPlannersChecker", "saveEventPlanners() size:" + eventPlanners.size + " events:" + eventPlanners)
        val calendar = Calendar.getInstance()
        // Each planner is stamped with the current flota user id, and a non-null date_from is
        // moved forward by one second. For example, 10:00:00 becomes 10:00:01. A single Calendar
        // is reused for every planner.
        eventPlanners.forEach { plannerHeader ->
            plannerHeader.flota_user_id = currentFlotaUserId
            plannerHeader.date_from?.let { date ->
                calendar.time = date
                calendar.add(Calendar.SECOND, 1)
                plannerHeader.date_from = calendar.time
            }
        }
        
        // The doOnSubscribe side effect fires a getLatestTimestamp query on the sqliteSave
        // scheduler and discards its result. The planner save runs on the computation scheduler,
        // and its result is handled there too.
        disposables.add(
            wfmStorageDomain.saveEventPlanners3(eventPlanners)
                .doOnSubscribe { wfmStorageDomain.getLatestTimestamp().subscribeOn(rxSchedulers.sqliteSave()).subscribe() }
                .subscribeOn(rxSchedulers.computation())
                .observeOn(rxSchedulers.computation())
                .subscribe({
                    LogFacade.debug("WfmEventPlannersChecker", "event planners saved successfully, value: " + it)
                    // These lists are filled from lookup callbacks that run on the sqliteRead
                    // scheduler, so every add is wrapped in synchronized on the list itself.
                    val taskList = ArrayList<Task>()
                    val workerList = ArrayList<Worker>()
                    val vehicleList = ArrayList<Vehicle>()
                    // The counter starts at 1 rather than 0. This stops lookups that finish early
                    // from completing lookupsDone before the loop has registered every lookup. The
                    // extra 1 is released by the finishLookup call after the loop. For example,
                    // with two tasks and one worker the count rises to 4, and only the fourth
                    // decrement reaches 0.
                    val pendingLookups = AtomicInteger(1)
                    // CompletableSubject hands its completion to subscribers that arrive after
                    // completion. The three save subscriptions below therefore run even if every
                    // lookup finished before they subscribed.
                    val lookupsDone = CompletableSubject.create()

                    eventPlanners.forEach { plannerHeader ->
                        LogFacade.debug("WfmEventPlannersChecker", "EventPlanner () : $plannerHeader")

                        // Planners arriving with the new status are reported back as RECEIVED. A
                        // null event_id skips that report but not the child processing.
                        if (plannerHeader.status == EventPlanner.EventPlannerStatus.event_planner_new) {
                            val id = plannerHeader.event_id?.toInt()
                            id?.let { eventPlannerStatusChanger.updateEventPlannersStatus(id, EventPlanner.EventPlannerStatus.RECEIVED) }
                        }

                        // The safe cast means a child collection of any other type, or a null one,
                        // is skipped for this planner.
                        val tasks = plannerHeader.tasks as? ArrayList<Task>
                        if (tasks != null) {
                            // Each lookup raises the counter before subscribing. Each of its two
                            // callbacks lowers the counter exactly once, so every registered
                            // lookup is counted off whether it succeeds or fails.
                            for (task in tasks) {
                                pendingLookups.incrementAndGet()
                                // A successful lookup counts as "task already stored". An error
                                // from the lookup is taken to mean the task is absent, and the
                                // error handler below builds it as a new row.
                                wfmStorageDomain.getTask2(task.id!!, plannerHeader.event_planner_id!!)
                                    .subscribeOn(rxSchedulers.sqliteRead())
                                    .subscribe({ existingTask: Task? ->
                                        LogFacade.debug("WfmEventPlannersChecker", "saveEventPlanners() Task exists so update it: $task")
                                        // A new Task is built from the server copy rather than
                                        // reusing it. Only the listed fields are copied, and the
                                        // parent is set to the planner's event_planner_id.
                                        val updatedTask = Task()
                                        updatedTask.id = task.id
                                        updatedTask.status_id = task.status_id
                                        updatedTask.name = task.name
                                        updatedTask.orderBy = task.orderBy
                                        updatedTask.end_scenario_id = task.end_scenario_id
                                        updatedTask.start_scenario_id = task.start_scenario_id
                                        updatedTask.isBind = task.isBind
                                        updatedTask.parent_event_planner_id = plannerHeader.event_planner_id
                                        // Keeps the locally recorded start and end dates of the
                                        // stored task, which the server copy would otherwise drop.
                                        updatedTask.start_date = existingTask?.start_date
                                        updatedTask.end_date = existingTask?.end_date
                                        LogFacade.debug("WfmEventPlannersChecker", "saveEventPlanners() Updated task: $updatedTask")
                                        synchronized(taskList) { taskList.add(updatedTask) }
                                        finishLookup(pendingLookups, lookupsDone)
                                    }) { throwable: Throwable? ->
                                        LogFacade.debug("WfmEventPlannersChecker", "saveEventPlanners() Task NOT exists so add it: $task")
                                        // The no-existing-row path copies the same server fields
                                        // but leaves start_date and end_date unset.
                                        val updatedTask = Task()
                                        updatedTask.id = task.id
                                        updatedTask.status_id = task.status_id
                                        updatedTask.name = task.name
                                        updatedTask.orderBy = task.orderBy
                                        updatedTask.end_scenario_id = task.end_scenario_id
                                        updatedTask.start_scenario_id = task.start_scenario_id
                                        updatedTask.isBind = task.isBind
                                        updatedTask.parent_event_planner_id = plannerHeader.event_planner_id
                                        LogFacade.debug("WfmEventPlannersChecker", "saveEventPlanners() Added task: $updatedTask")
                                        synchronized(taskList) { taskList.add(updatedTask) }
                                        finishLookup(pendingLookups, lookupsDone)
                                    }
                            }
                        }

                        val workers = plannerHeader.workers as? ArrayList<Worker>
                        if (workers != null) {
                            for (worker in workers) {
                                pendingLookups.incrementAndGet()
                                // Workers follow the same pattern as tasks: a lookup by worker id
                                // and planner id, with the error path treated as "not stored".
                                wfmStorageDomain.getWorker2(worker.id, plannerHeader.event_planner_id!!)
                                    .subscribeOn(rxSchedulers.sqliteRead())
                                    .subscribe({ existingWorker: Worker? ->
                                        LogFacade.debug("WfmEventPlannersChecker", "saveEventPlanners() Worker exists so update it: $worker")
                                        val updatedWorker = Worker()
                                        updatedWorker.id = worker.id
                                        updatedWorker.isMobileuser = worker.isMobileuser
                                        updatedWorker.name = worker.name
                                        updatedWorker.supervisor = worker.supervisor
                                        updatedWorker.event_planner_id = plannerHeader.event_planner_id
                                        // Only date_start and date_end come from the stored
                                        // worker. Every other field comes from the server.
                                        existingWorker?.let { updatedWorker.date_start = it.date_start }
                                        existingWorker?.let { updatedWorker.date_end = it.date_end }
                                        LogFacade.debug("WfmEventPlannersChecker", "saveEventPlanners() Updated worker: $updatedWorker")
                                        synchronized(workerList) { workerList.add(updatedWorker) }
                                        finishLookup(pendingLookups, lookupsDone)
                                    }) { throwable: Throwable? ->
                                        LogFacade.debug("WfmEventPlannersChecker", "saveEventPlanners() Worker NOT exists so add it: $worker")
                                        val updatedWorker = Worker()
                                        updatedWorker.id = worker.id
                                        updatedWorker.isMobileuser = worker.isMobileuser
                                        updatedWorker.name = worker.name
                                        updatedWorker.supervisor = worker.supervisor
                                        updatedWorker.event_planner_id = plannerHeader.event_planner_id
                                        LogFacade.debug("WfmEventPlannersChecker", "saveEventPlanners() Added worker: $updatedWorker")
                                        synchronized(workerList) { workerList.add(updatedWorker) }
                                        finishLookup(pendingLookups, lookupsDone)
                                    }
                            }
                        }

                        val vehicles = plannerHeader.vehicles as? ArrayList<Vehicle>
                        if (vehicles != null) {
                            for (vehicle in vehicles) {
                                pendingLookups.incrementAndGet()
                                // Vehicles repeat the worker pattern, keyed by vehicle id and
                                // planner id.
                                wfmStorageDomain.getVehicle2(vehicle.id!!, plannerHeader.event_planner_id!!)
                                    .subscribeOn(rxSchedulers.sqliteRead())
                                    .subscribe({ existingVehicle: Vehicle? ->
                                        LogFacade.debug("WfmEventPlannersChecker", "saveEventPlanners() Vehicle exists so update it: $vehicle")
                                        val updatedVehicle = Vehicle()
                                        updatedVehicle.id = vehicle.id
                                        updatedVehicle.name = vehicle.name
                                        updatedVehicle.event_planner_id = plannerHeader.event_planner_id
                                        // Carries over the stored vehicle's date_start and
                                        // date_end when a row exists, and leaves them unset
                                        // otherwise.
                                        existingVehicle?.let { updatedVehicle.date_start = it.date_start }
                                        existingVehicle?.let { updatedVehicle.date_end = it.date_end }
                                        LogFacade.debug("WfmEventPlannersChecker", "saveEventPlanners() Updated vehicle: $updatedVehicle")
                                        synchronized(vehicleList) { vehicleList.add(updatedVehicle) }
                                        finishLookup(pendingLookups, lookupsDone)
                                    }) { throwable: Throwable? ->
                                        LogFacade.debug("WfmEventPlannersChecker", "saveEventPlanners() Vehicle NOT exists so add it: $vehicle")
                                        val updatedVehicle = Vehicle()
                                        updatedVehicle.id = vehicle.id
                                        updatedVehicle.name = vehicle.name
                                        updatedVehicle.event_planner_id = plannerHeader.event_planner_id
                                        LogFacade.debug("WfmEventPlannersChecker", "saveEventPlanners() Added vehicle: $updatedVehicle")
                                        synchronized(vehicleList) { vehicleList.add(updatedVehicle) }
                                        finishLookup(pendingLookups, lookupsDone)
                                    }
                            }
                        }
                    }

                    // Releases the initial count of 1. With no child rows at all, the count drops
                    // from 1 to 0 here, and the three lists below are saved empty.
                    finishLookup(pendingLookups, lookupsDone)

                    // Each list gets its own subscriber and its own save on the sqliteSave
                    // scheduler. The three saves run independently, and a failure in one does not
                    // stop the others.
                    lookupsDone.subscribe {
                        LogFacade.debug(
                            "WfmEventPlannersChecker",
                            "saveEventPlanners() Tasks to save() size: " + taskList.size + ", list: " + taskList
                        )
                        disposables.add(
                            wfmStorageDomain.saveTasks2(taskList)
                                .subscribeOn(rxSchedulers.sqliteSave())
                                .subscribe({ aBoolean: Boolean? ->
                                    LogFacade.debug(
                                        "WfmEventPlannersChecker",
                                        "saveEventPlanners() Tasks saved successfully = " + aBoolean
                                    )
                                }) { throwable: Throwable? ->
                                    LogFacade.error(
                                        "WfmEventPlannersChecker",
                                        "saveEventPlanners() Error while saving tasks",
                                        throwable
                                    )
                                }
                        )
                    }
                    // Workers are saved as soon as all lookups are done, not after the tasks are
                    // saved.
                    lookupsDone.subscribe {
                        LogFacade.debug(
                            "WfmEventPlannersChecker",
                            "saveEventPlanners() Workers to save() size: " + workerList.size + ", list: " + workerList
                        )
                        disposables.add(
                            wfmStorageDomain.saveWorkers2(workerList)
                                .subscribeOn(rxSchedulers.sqliteSave())
                                .subscribe({ aBoolean: Boolean? ->
                                    LogFacade.debug(
                                        "WfmEventPlannersChecker",
                                        "saveEventPlanners() Workers saved successfully = " + aBoolean
                                    )
                                }) { throwable: Throwable? ->
                                    LogFacade.error(
                                        "WfmEventPlannersChecker",
                                        "saveEventPlanners() Error while saving workers",
                                        throwable
                                    )
                                }
                        )
                    }
                    // Vehicles are saved in the same way, again independent of the task and worker
                    // saves.
                    lookupsDone.subscribe {
                        LogFacade.debug(
                            "WfmEventPlannersChecker",
                            "saveEventPlanners() Vehicles to save() size: " + vehicleList.size + ", list: " + vehicleList
                        )
                        disposables.add(
                            wfmStorageDomain.saveVehicles2(vehicleList)
                                .subscribeOn(rxSchedulers.sqliteSave())
                                .subscribe({ aBoolean: Boolean? ->
                                    LogFacade.debug(
                                        "WfmEventPlannersChecker",
                                        "saveEventPlanners() vehicleList saved successfully = " + aBoolean
                                    )
                                }) { throwable: Throwable? ->
                                    LogFacade.error(
                                        "WfmEventPlannersChecker",
                                        "saveEventPlanners() Error while saving vehicles",
                                        throwable
                                    )
                                }
                        )
                    }

                }) {
                    // A failure to save the planners themselves stops all child processing,
                    // because the lookups only start in the success handler.
                    throwable: Throwable ->
                    LogFacade.error("WfmEventPlannersChecker", "saveEventPlanners() Error while saving event planners", throwable)
                }
        )

        // Observers are notified three seconds after the save is started, whether or not the save
        // or the child saves have finished or succeeded.
        Observable.timer(3L, TimeUnit.SECONDS).subscribe {
            notifyObservers(eventPlanners)
        }
    }

    /**
     * Only the call that brings the counter to exactly 0 completes the subject, so completion
     * happens once.
     */
    private fun finishLookup(pendingLookups: AtomicInteger, lookupsDone: CompletableSubject) {
        if (pendingLookups.decrementAndGet() == 0) {
            lookupsDone.onComplete()
        }
    }

    /**
     * Reads the session on every access, so each use sees the current user. The !! throws if the
     * session has no user.
     */
    private val currentFlotaUserId: Int
        get() {
            val flotaUserId = session.user!!.flota_user_id
            LogFacade.debug("WfmEventPlannersChecker", "getCurrentFlotaUserId(): $flotaUserId")
            return flotaUserId
        }

    /**
     * Moves onto the observeOn scheduler before notifying, so observers are called on that
     * scheduler's thread rather than on the timer thread.
     */
    private fun notifyObservers(eventPlanners: ArrayList<EventPlanner>) {
        val count = observable.countObservers()
        LogFacade.verbose("WfmEventPlannersChecker", "notifyObservers() " + eventPlanners + " count:" + count)
        val disposable = Single.just(true)
            .observeOn(rxSchedulers.observeOnScheduler())
            .subscribe { _ -> observable.setObservableObject(eventPlanners) }
        disposables.add(disposable)
    }

    /**
     * Accepts only the event-planners and event-planner-deleted message types. Both carry a JSON
     * TasksUpdateDateModel whose sendDate is used as the reference date for the staleness check.
     */
    override fun onMessage(properties: com.rabbitmq.client.AMQP.BasicProperties?, bytes: ByteArray?) {
        LogFacade.verbose("WfmEventPlannersChecker", "onMessage()")
        properties?.let {
            val type = it.type
            val body = bytes?.let { String(it) }
            LogFacade.verbose(
                "WfmEventPlannersChecker",
                "onMessage(), properties:${it}, properties.type:$type,body:$body"
            )
        }

        // A message missing properties, a type or a body is logged and dropped before any parsing
        // is tried.
        if (properties == null || properties.type == null || bytes == null || bytes.isEmpty()) {
            LogFacade.error("WfmEventPlannersChecker", "onMessage() WRONG MESSAGE")
            return
        }

        val type = properties.type
        if (type == WfmRabbitModuleConfig.TYPE_WFM_EVENT_PLANNERS || type == WfmRabbitModuleConfig.TYPE_WFM_EVENT_PLANNER_DELETED) {
            try {
                val body = String(bytes)
                // Parsing uses the module's shared Gson instance. Any exception from parsing or
                // from the null assertions below is caught and logged, so a bad message never
                // reaches the caller.
                val dateResponse = wfmRabbitMQModule.gson.fromJson(body, TasksUpdateDateModel::class.java)
                // Only a response that TasksUpdateDateModel.isSuccess accepts leads to the date
                // check. Other responses are logged as warnings with their body.
                if (TasksUpdateDateModel.isSuccess(dateResponse!!)) {
                    val sendDate = dateResponse.sendDate
                    maybeUpdateEventPlanners2(sendDate!!)
                } else {
                    LogFacade.warning("WfmEventPlannersChecker", "Not success response, body: $body")
                }
            } catch (exception: Exception) {
                LogFacade.error("WfmEventPlannersChecker", "Error while intercepting msg", exception)
            }
        } else {
            LogFacade.error("WfmEventPlannersChecker", "onMessage() WRONG TYPE")
        }
    }

    /**
     * Removes the observer from the shared observable. Removing one that was never added leaves
     * the observable unchanged.
     */
    fun removeObserver(observer: Observer) {
        val count = observable.countObservers()
        LogFacade.verbose("WfmEventPlannersChecker", "Observer removeObserver() " + observer + " observers:" + count)
        observable.deleteObserver(observer)
    }

    override fun onConnectionNotReady() {
        LogFacade.verbose("WfmEventPlannersChecker", "onConnectionNotReady()")
    }

    /**
     * Uses the current time as the reference date, so any stored sync date earlier than now leads
     * to a server fetch after reconnecting.
     */
    override fun onConnectionReady() {
        LogFacade.verbose("WfmEventPlannersChecker", "onConnectionReady isRabbitConnected:" + wfmRabbitMQModule.isConnected)
        val now = TimeUtil.now()
        maybeUpdateEventPlanners2(now)
    }

    /**
     * Exists because java.util.Observable's setChanged is protected, so a subclass is needed to
     * raise the changed flag from outside.
     */
    private class EventPlannersObservable : java.util.Observable() {
        fun setObservableObject(observableObject: ArrayList<EventPlanner>) {
            LogFacade.verbose("WfmEventPlannersChecker", "setObservableObject() : $observableObject")
            // Without this flag, notifyObservers returns without calling any observer, and then it
            // clears the flag again.
            setChanged()
            notifyObservers(observableObject)
        }
    }

    /**
     * Holds the single observable instance that every checker's observable field refers to.
     */
    companion object {
        // Shared by all instances
        private val EMPTY_OBSERVABLE = EventPlannersObservable()
    }
}
