/*
 * Stores event planners and their tasks, workers and vehicles in SQLite through DBFlow, and
 * exposes each operation as an RxJava Single or Observable. Most methods build a DBFlow query or
 * model-adapter call, subscribe it on the read or save scheduler from the injected provider, and
 * forward the result or error to the stream they return. Planner listings are filtered to the
 * session's current user and then split in memory into in-progress and archive lists. Bulk saves
 * first delete what is stored for every affected planner and only then write the new rows, so a
 * bulk save replaces a planner's children rather than merging with them.
 */
package com.fs.wfm.storage.dbflow

import android.text.format.DateUtils
import com.fs.helpers.TimeUtil
import com.fs.rx.ISchedulerProvider
import deviceinfo.Session
import com.fs.wfm.data.local.EventPlanner
import com.fs.wfm.data.local.EventPlanner_Table
import com.fs.wfm.data.local.Task
import com.fs.wfm.data.local.Task_Table
import com.fs.wfm.data.local.Vehicle
import com.fs.wfm.data.local.Vehicle_Table
import com.fs.wfm.data.local.Worker
import com.fs.wfm.data.local.Worker_Table
import planner.PlannerDao
import com.raizlabs.android.dbflow.rx2.language.RXSQLite
import com.raizlabs.android.dbflow.rx2.structure.RXModelAdapter
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single

import java.util.Date

/**
 * Thirty days as 30 × 86 400 000 ms; the purge below derives the same span from
 * DateUtils.DAY_IN_MILLIS.
 */
const val CONST_30_DAYS_IN_MILLISECONDS: Long = 2592000000
/**
 * One day in milliseconds, equal to DateUtils.DAY_IN_MILLIS, which the one-day cutoffs below use.
 */
const val ONE_DAY_IN_MS: Long = 86400000

/**
 * The session supplies the logged-in user's flota_user_id for planner listings, and the scheduler
 * provider decides which threads reads and writes run on.
 */
class DBFlowWfmStorageRepo(
        private val session: Session,
        private val schedulers: ISchedulerProvider
) : PlannerDao {

    private val TAG = "DBFlowWfmStorageRepo"

    /**
     * Returns either the archive or the in-progress list for the current user; which list a
     * planner joins depends on date_to, task progress and stopped status, all judged in memory
     * after the query.
     */
    override fun getEventPlanners(isArchive: Boolean): Single<List<EventPlanner>> {
        LogMgr.v(TAG, "loadEventPlanners() isArchive:" + isArchive)
        if (isArchive) {
            // fromPublisher needs exactly one item, so the callback emits the filtered list once
            // and completes, and a query failure becomes the Single's error; filtering keeps the
            // query order, newest date_from first.
            return Single.fromPublisher { emitter ->
                RXSQLite.rx(Select()
                        .from(EventPlanner::class.java)
                        .where(EventPlanner_Table.flota_user_id.eq(session.getCurrentLoggedInUser()?.flota_user_id))
                        .and(EventPlanner_Table.deleted.`is`(0))
                        .orderBy(EventPlanner_Table.date_from, false)).queryList()
                        .subscribeOn(getSubscriptionSchedulerForRead())
                        .subscribe({ eventPlanners1 ->
                            val filterEventPlanner = ArrayList<EventPlanner>()
                            // A planner with a null date_to fails both this test and the
                            // in-progress one, so it appears in neither list.
                            eventPlanners1.forEach {
                                LogMgr.d(TAG, "isArchive:" + true + " eventPlannerList.forEach: " + it)
                                val anyTaskInProgress: Boolean = it.isAnyTaskInProgress()
                                val dateTo: Date? = it.date_to
                                // The cutoff is recomputed for each planner as now minus 86 400
                                // 000 ms: with now at 12:00 on day 5 the cutoff is 12:00 on day 4,
                                // so a planner ending 11:59 on day 4 with no task running is
                                // archived, while one ending 12:01 on day 4 is not unless it is
                                // stopped with every task finished.
                                val timestamp: Date = Date(TimeUtil.getCurrentTime().time - DateUtils.DAY_IN_MILLIS)
                                // Archived: ended over 24 hours ago with no task in progress, or stopped with all tasks finished
                                if (dateTo != null && (dateTo.time <= timestamp.time && !anyTaskInProgress
                                                || it.status == EventPlanner.EventPlannerStatus.event_planner_stopped && it.isAllTaskIsFinished())) {
                                    filterEventPlanner.add(it)
                                }
                            }
                            // The list may be empty; the Single then succeeds with an empty list
                            // rather than failing.
                            emitter.onNext(filterEventPlanner)
                            emitter.onComplete()
                        }, {
                            LogMgr.e(TAG, "loadEventPlanners() isArchive:" + isArchive, it)
                            emitter.onError(it)
                        })
            }
        } else {
            // The query narrows rows only by user and the deleted flag, as in the archive branch.
            // The in-memory pass below keeps planners that ended less than 24 hours ago or have a
            // task in progress, and removes stopped planners whose tasks are all finished.
            return Single.fromPublisher { emitter ->
                RXSQLite.rx(Select()
                        .from(EventPlanner::class.java)
                        .where(EventPlanner_Table.flota_user_id.eq(session.getCurrentLoggedInUser()?.flota_user_id))
                        .and(EventPlanner_Table.deleted.`is`(0))
                        .orderBy(EventPlanner_Table.date_from, false)).queryList()
                        .subscribeOn(getSubscriptionSchedulerForRead())
                        .subscribe({ eventPlanners1 ->
                            val filterEventPlanner = ArrayList<EventPlanner>()
                            eventPlanners1.forEach {
                                LogMgr.d(TAG, "isArchive:" + false + " eventPlannerList.forEach: " + it)
                                val anyTaskInProgress: Boolean = it.isAnyTaskInProgress()
                                val dateTo: Date? = it.date_to
                                //                                Tylko uruchomione zadania lub te co w ogole sie zakoncza minie 24 godziny
                                val timestamp: Date = Date(TimeUtil.getCurrentTime().time - DateUtils.DAY_IN_MILLIS)
                                // For the same cutoff this is the complement of the archive test:
                                // a planner is kept while it ended after the cutoff or has a task
                                // in progress, and a stopped planner with every task finished is
                                // dropped. So a planner never lands in both lists. Stopping a
                                // planner and finishing all its tasks moves it to the archive at
                                // once, before 24 hours have passed.
                                if (dateTo != null && (dateTo.time > timestamp.time || anyTaskInProgress)) {
                                    // Second gate after the date test: with the cutoff above, a
                                    // stopped planner ending 12:01 on day 5 whose tasks are all
                                    // finished passes the date test but is left out here, and the
                                    // archive branch picks it up instead.
                                    if (it.status != EventPlanner.EventPlannerStatus.event_planner_stopped || !it.isAllTaskIsFinished()) {
                                        filterEventPlanner.add(it)

                                    }
                                }
                            }
                            emitter.onNext(filterEventPlanner)
                            emitter.onComplete()
                        }, {
                            LogMgr.e(TAG, "loadEventPlanners() isArchive:" + isArchive, it)
                            emitter.onError(it)
                        })
            }
        }
    }

    /**
     * Deletes in one SQL statement every planner whose date_to is more than 30 days old or whose
     * deleted flag is 1, then succeeds with the number of rows removed. Unlike the other methods
     * it sets no subscribeOn, so the delete runs on the thread that subscribes.
     */
    override fun getLatestTimestamp(): Single<Long> {
        LogMgr.v(TAG, "removeOldEventPlanners()")
        return Single.create { emitter ->
            var timestamp: Date
            // With now on day 31 at some time, the cutoff is that time on day 1, and a planner
            // that ended a second before it is deleted. In SQL a null date_to never compares as
            // less, so such a row is removed only when its deleted flag is 1.
            timestamp = Date(TimeUtil.getCurrentTime().time - DateUtils.DAY_IN_MILLIS.times(30))
            RXSQLite.rx(Delete()
                    .from(EventPlanner::class.java)
                    .where(EventPlanner_Table.date_to.lessThan(timestamp))
                    .or(EventPlanner_Table.deleted.`is`(1))).executeUpdateDelete().subscribe({ eventPlanners ->
                emitter.onSuccess(eventPlanners)
                // The value is the count of deleted rows, logged after it has been emitted.
                LogMgr.d(TAG, "removeOldEventPlanners deleted ids: " + eventPlanners)
            }, { throwable ->
                LogMgr.e(TAG, "removeOldEventPlanners error", throwable)
                emitter.onError(throwable)
            })
        }
    }

    /**
     * Writes the whole list through one saveAll on the save scheduler, where DBFlow's save inserts
     * a row or updates the existing one; success always yields true and any failure becomes the
     * Single's error, so false is never emitted.
     */
    override fun saveEventPlanners3(eventPlanners: ArrayList<EventPlanner>): Single<Boolean> {
        LogMgr.v(TAG, "saveEventPlanners(): " + eventPlanners)
        return Single.create { emitter ->
            RXModelAdapter.from(EventPlanner::class.java).saveAll(eventPlanners)
                    .subscribeOn(getSubscriptionSchedulerForSave())
                    .subscribe({
                        LogMgr.d(TAG, "saveEventPlanners() onComplete")
                        emitter.onSuccess(true)
                    }, {
                        LogMgr.e(TAG, "saveEventPlanners() onError ", it)
                        emitter.onError(it)
                    })
        }
    }

    /**
     * Looks up one planner by id. querySingle produces no item when no row matches, and the third
     * callback then completes empty, which Single.fromPublisher reports as a
     * NoSuchElementException; a missing planner therefore arrives as an error, not as null.
     */
    override fun getEventPlanner(eventPlannerId: Int): Single<EventPlanner> {
        LogMgr.v(TAG, "getEventPlannerId(): " + eventPlannerId)
        return Single.fromPublisher { emitter ->
            RXSQLite.rx(SQLite.select()
                    .from(EventPlanner::class.java)
                    .where(EventPlanner_Table.event_planner_id.`is`(eventPlannerId)))
                    .querySingle()
                    .subscribeOn(getSubscriptionSchedulerForRead())
                    .subscribe({
                        emitter.onNext(it)
                        emitter.onComplete()
                    }, {
                        emitter.onError(it)
                        LogMgr.e(TAG, "getEventPlannerId() " + it)
                    }, { emitter.onComplete() })
        }
    }

    /**
     * Saves one planner, inserting it if absent and updating it otherwise, and succeeds with true.
     */
    override fun saveEventPlanner(eventPlanner: EventPlanner): Single<Boolean> {
        LogMgr.v(TAG, "updateEventPlanner():" + eventPlanner)
        return Single.create { emitter ->
            RXModelAdapter.from(EventPlanner::class.java).save(eventPlanner)
                    .subscribeOn(getSubscriptionSchedulerForSave())
                    .subscribe({
                        LogMgr.d(TAG, "updateEventPlanner() onComplete")
                        emitter.onSuccess(true)
                    }, {
                        LogMgr.e(TAG, "updateEventPlanner() onError ", it)
                        emitter.onError(it)
                    })
        }
    }

    /**
     * Builds one delete stream per task, not per planner, so three tasks of one planner give three
     * delete passes for that id, and the merged stream emits true three times before the save. The
     * !! runs while the list is mapped, so a task without a parent id throws from this call itself
     * instead of failing the stream. An empty list gives an empty merge that goes straight to
     * saveAll, and a failed delete ends the merge with an error so the save never starts.
     */
    override fun saveTasks2(tasks: ArrayList<Task>): Observable<Boolean> {
        LogMgr.v(TAG, "saveTasks() : " + tasks)
        return Observable.merge(tasks.map {
            deleteOldTasks(it.parent_event_planner_id!!)
        }).concatWith(
            // The save starts only after every delete has completed, so newly written rows cannot
            // be wiped by a delete still running for the same planner. The returned stream
            // completes only after the save, and its failure reaches the stream as an error.
            RXModelAdapter.from(Task::class.java).saveAll(tasks)
                    .subscribeOn(getSubscriptionSchedulerForSave())
                    .doOnComplete {
                        LogMgr.d(TAG, "saveTasks() onComplete")
                    }.doOnError {
                        LogMgr.e(TAG, "saveTasks() onError ", it)
                    }
        )
    }

    /**
     * Saves a single task without deleting the other tasks of its planner, unlike saveTasks2, and
     * maps success to true.
     */
    override fun saveTask(task: Task): Single<Boolean> {
        LogMgr.v(TAG, "updateTask(): " + task)
        return Single.create { emitter ->
            RXModelAdapter.from(Task::class.java).save(task)
                    .subscribeOn(getSubscriptionSchedulerForSave())
                    .subscribe({
                        LogMgr.d(TAG, "updateTask() onComplete")
                        emitter.onSuccess(true)
                    }, {
                        LogMgr.e(TAG, "updateTask() onError ", it)
                        emitter.onError(it)
                    })
        }
    }

    /**
     * Reads all tasks of one planner sorted ascending by the orderBy column; no match gives an
     * empty list, not an error.
     */
    override fun getTasks(eventPlannerId: Int): Single<List<Task>> {
        LogMgr.v(TAG, "getTasksForEventPlanner() eventPlannerId:" + eventPlannerId)
        return Single.create { emitter ->
            RXSQLite.rx(SQLite.select()
                    .from(Task::class.java)
                    .where(Task_Table.parent_event_planner_id.`is`(eventPlannerId))
                    .orderBy(Task_Table.orderBy,true))
                    .queryList()
                    .subscribeOn(getSubscriptionSchedulerForRead())
                    .subscribe({
                        LogMgr.d(TAG, "getTasksForEventPlanner() tasks:" + it)
                        emitter.onSuccess(it)
                    }, {
                        LogMgr.e(TAG, "getTasksForEventPlanner() error", it)
                        emitter.onError(it)
                    })

        }
    }

    /**
     * Picks the newest sentDate among all of this user's planners, including deleted ones, since
     * no deleted filter is applied. SQLite sorts NULL as the lowest value, so in descending order
     * a row that has a sentDate comes first whenever one exists. With no planners at all the
     * result is Date(0), time zero of the epoch.
     */
    override fun getLastSyncDate(flotaUserId: Int): Single<Date> {
        LogMgr.v(TAG, "getLastUpdateDate() flotaUserId:" + flotaUserId)
        return Single.create { emitter ->
            RXSQLite.rx(SQLite.select()
                    .from(EventPlanner::class.java)
                    .where(EventPlanner_Table.flota_user_id.`is`(flotaUserId))
                    .orderBy(EventPlanner_Table.sentDate, false))
                    .queryList()
                    .subscribeOn(getSubscriptionSchedulerForRead())
                    .subscribe({
                        LogMgr.d(TAG, "getLastUpdateDate() " + it)
                        if (it.isEmpty()) {
                            emitter.onSuccess(Date(0))
                        } else {
                            emitter.onSuccess(it.get(0).sentDate!!)
                        }
                    }, {
                        LogMgr.e(TAG, "getLastUpdateDate()", it)
                        emitter.onError(it)
                    })

        }
    }

    /**
     * Saves one worker, inserting or updating it, and maps success to true.
     */
    override fun saveWorker(worker: Worker): Single<Boolean> {
        LogMgr.v(TAG, "saveWorker() worker:" + worker)
        return Single.create { emitter ->
            RXModelAdapter.from(Worker::class.java).save(worker)
                    .subscribeOn(getSubscriptionSchedulerForSave())
                    .subscribe({
                        LogMgr.d(TAG, "saveWorker() onComplete")
                        emitter.onSuccess(true)
                    }, {
                        LogMgr.e(TAG, "saveWorker() onError ", it)
                        emitter.onError(it)
                    })
        }
    }

    /**
     * Same delete-then-save flow as saveTasks2, keyed by each worker's event_planner_id: one
     * delete stream per worker, a single saveAll only after every delete has completed, and the !!
     * evaluated while mapping.
     */
    override fun saveWorkers2(workers: ArrayList<Worker>): Observable<Boolean> {
        LogMgr.v(TAG, "saveWorkers() workers:" + workers)
        return Observable.merge(workers.map {
            deleteOldWorkers(it.event_planner_id!!)
        }).concatWith(
            RXModelAdapter.from(Worker::class.java).saveAll(workers)
                    .subscribeOn(getSubscriptionSchedulerForSave())
                    .doOnComplete {
                        LogMgr.d(TAG, "saveTasks() onComplete")
                    }.doOnError {
                        LogMgr.e(TAG, "saveTasks() onError ", it)
                    }
        )
    }

    /**
     * Loads every worker of the planner on the read scheduler, then deletes those model objects
     * through the adapter on the save scheduler. The stream emits a single true and completes only
     * after the delete, and an error in either step becomes the stream's error.
     */
    fun deleteOldWorkers(eventPlannerId: Int): Observable<Boolean> {
        LogMgr.v(TAG, "deleteOldWorkers() eventPlannerId:" + eventPlannerId)
        return Observable.create { emitter ->
            RXSQLite.rx(SQLite.select().from(Worker::class.java)
                    .where(Worker_Table.event_planner_id.`is`(eventPlannerId)))
                    .queryList()
                    .subscribeOn(getSubscriptionSchedulerForRead())
                    .subscribe({ workers ->
                        LogMgr.d(TAG, "Workers to delete:" + workers)
                        // The delete is subscribed inside the read callback, so it cannot start
                        // before the matching rows are loaded.
                        RXModelAdapter.from(Worker::class.java).deleteAll(workers)
                                .subscribeOn(getSubscriptionSchedulerForSave())
                                .subscribe({
                                    LogMgr.d(TAG, "deleteWorkers() onComplete")
                                    emitter.onNext(true)
                                    emitter.onComplete()
                                }, {
                                    LogMgr.e(TAG, "deleteWorkers() onError ", it)
                                    emitter.onError(it)
                                })
                    }, { exc -> emitter.onError(exc) })

        }
    }

    /**
     * Task counterpart of deleteOldWorkers, matching on parent_event_planner_id instead of
     * event_planner_id; saveTasks2 merges one of these for each task.
     */
    fun deleteOldTasks(eventPlannerId: Int): Observable<Boolean> {
        LogMgr.v(TAG, "deleteOldTasks() eventPlannerId:" + eventPlannerId)
        return Observable.create { emitter ->
            RXSQLite.rx(SQLite.select().from(Task::class.java)
                    .where(Task_Table.parent_event_planner_id.`is`(eventPlannerId)))
                    .queryList()
                    .subscribeOn(getSubscriptionSchedulerForRead())
                    .subscribe({ tasks ->
                        LogMgr.d(TAG, "tasks to delete:" + tasks)
                        RXModelAdapter.from(Task::class.java).deleteAll(tasks)
                                .subscribeOn(getSubscriptionSchedulerForSave())
                                .subscribe({
                                    LogMgr.d(TAG, "deleteOldTasks() onComplete")
                                    emitter.onNext(true)
                                    emitter.onComplete()
                                }, {
                                    LogMgr.e(TAG, "deleteOldTasks() onError ", it)
                                    emitter.onError(it)
                                })
                    }, { exc -> emitter.onError(exc) })

        }
    }

    /**
     * Vehicle counterpart of the two delete methods above, matching on event_planner_id;
     * saveVehicles2 merges one of these for each vehicle.
     */
    fun deleteOldVehicles(eventPlannerId: Int): Observable<Boolean> {
        LogMgr.v(TAG, "deleteOldVehicles() eventPlannerId:" + eventPlannerId)
        return Observable.create { emitter ->
            RXSQLite.rx(SQLite.select().from(Vehicle::class.java)
                    .where(Vehicle_Table.event_planner_id.`is`(eventPlannerId)))
                    .queryList()
                    .subscribeOn(getSubscriptionSchedulerForRead())
                    .subscribe({ vehicles ->
                        LogMgr.d(TAG, "vehicles to delete:" + vehicles)
                        RXModelAdapter.from(Vehicle::class.java).deleteAll(vehicles)
                                .subscribeOn(getSubscriptionSchedulerForSave())
                                .subscribe({
                                    LogMgr.d(TAG, "deleteOldVehicles() onComplete")
                                    emitter.onNext(true)
                                    emitter.onComplete()
                                }, {
                                    LogMgr.e(TAG, "deleteOldVehicles() onError ", it)
                                    emitter.onError(it)
                                })
                    }, { exc -> emitter.onError(exc) })

        }
    }

    /**
     * Returns the planner's workers in whatever order SQLite yields, since no ORDER BY is set; an
     * empty list is a normal success.
     */
    fun getWorkersFromEventPlanner(eventPlannerId: Int): Single<List<Worker>> {
        LogMgr.v(TAG, "getWorkersFromEventPlanner() eventPlannerId:" + eventPlannerId)
        return Single.create { emitter ->
            RXSQLite.rx(Select()
                    .from(Worker::class.java)
                    .where(Worker_Table.event_planner_id.`is`(eventPlannerId)))
                    .queryList()
                    .subscribeOn(getSubscriptionSchedulerForRead())
                    .subscribe({
                        LogMgr.d(TAG, "getWorkersFromEventPlanner() size:" + it.size + " workers:" + it)
                        emitter.onSuccess(it)
                    }, {
                        LogMgr.e(TAG, "getWorkersFromEventPlanner() onError ", it)
                        emitter.onError(it)
                    })
        }
    }


    /**
     * Matches both the worker id and the planner id, so a worker row stored under a different
     * planner is not found. No match fails with a plain Throwable, and with several matches the
     * first row is returned.
     */
    override fun getWorker2(workerId: Int, eventPlannerId: Int): Single<Worker> {
        LogMgr.v(TAG, "getWorker(): workerId:" + workerId + " eventPlannerId:" + eventPlannerId)
        return Single.create { emitter ->
            RXSQLite.rx(SQLite.select()
                    .from(Worker::class.java)
                    .where(Worker_Table.id.`is`(workerId))
                    .and(Worker_Table.event_planner_id.`is`(eventPlannerId)))
                    .queryList()
                    .subscribeOn(getSubscriptionSchedulerForRead())
                    .subscribe({
                        LogMgr.d(TAG, "getWorker() RETURN id: " + workerId + " worker:" + it)
                        if (it.isEmpty()) {
                            emitter.onError(Throwable("Not find worker in db"))
                        } else {
                            emitter.onSuccess(it.get(0))
                        }
                    }, {
                        emitter.onError(it)
                        LogMgr.e(TAG, "getWorker() " + it)
                    })
        }
    }

    /**
     * Same lookup rule as getWorker2, applied to vehicles: both ids must match, an empty result is
     * an error and the first of several rows wins.
     */
    override fun getVehicle2(vehicleID: Int, eventPlannerId: Int): Single<Vehicle> {
        LogMgr.v(TAG, "getVehicle(): workerId:" + vehicleID + " eventPlannerId:" + eventPlannerId)
        return Single.create { emitter ->
            RXSQLite.rx(SQLite.select()
                    .from(Vehicle::class.java)
                    .where(Vehicle_Table.id.`is`(vehicleID))
                    .and(Vehicle_Table.event_planner_id.`is`(eventPlannerId)))
                    .queryList()
                    .subscribeOn(getSubscriptionSchedulerForRead())
                    .subscribe({
                        LogMgr.d(TAG, "getVehicle() RETURN id: " + vehicleID + " vehicle:" + it)
                        if (it.isEmpty()) {
                            emitter.onError(Throwable("Not find vehicle in db"))
                        } else {
                            emitter.onSuccess(it.get(0))
                        }
                    }, {
                        emitter.onError(it)
                        LogMgr.e(TAG, "getVehicle() " + it)
                    })
        }
    }


    /**
     * Task lookup keyed on id and parent_event_planner_id; it fails when no row matches and
     * otherwise returns the first row.
     */
    override fun getTask2(taskId: Int, eventPlannerId: Int): Single<Task> {
        LogMgr.v(TAG, "getTask(): taskId:" + taskId + " eventPlannerId:" + eventPlannerId)
        return Single.create { emitter ->
            RXSQLite.rx(SQLite.select()
                    .from(Task::class.java)
                    .where(Task_Table.id.`is`(taskId))
                    .and(Task_Table.parent_event_planner_id.`is`(eventPlannerId)))
                    .queryList()
                    .subscribeOn(getSubscriptionSchedulerForRead())
                    .subscribe({
                        LogMgr.d(TAG, "getTask() RETURN id: " + taskId + " task:" + it)
                        if (it.isEmpty()) {
                            emitter.onError(Throwable("Not find task in db"))
                        } else {
                            emitter.onSuccess(it.get(0))
                        }
                    }, {
                        emitter.onError(it)
                        LogMgr.e(TAG, "getTask() " + it)
                    })
        }
    }

    /**
     * Uses the adapter's update rather than save, so it writes only to a row that already exists
     * and never inserts one; any successful completion is reported as true.
     */
    fun updateWorker(worker: Worker): Single<Boolean> {
        LogMgr.v(TAG, "updateWorker(): " + worker)
        return Single.create { emitter ->
            RXModelAdapter.from(Worker::class.java).update(worker)
                    .subscribeOn(getSubscriptionSchedulerForSave())
                    .subscribe({
                        LogMgr.d(TAG, "updateWorker() onComplete")
                        emitter.onSuccess(true)
                    }, {
                        LogMgr.e(TAG, "updateWorker() onError ", it)
                        emitter.onError(it)
                    })
        }
    }

    /**
     * Vehicle version of the replace flow: every delete for each vehicle's event_planner_id must
     * finish before saveAll starts, so the stream emits one true per vehicle and then completes or
     * fails with the save.
     */
    override fun saveVehicles2(vehicles: ArrayList<Vehicle>): Observable<Boolean> {
        LogMgr.v(TAG, "saveVehicles() : " + vehicles)
        return Observable.merge(vehicles.map {
            deleteOldVehicles(it.event_planner_id!!)
        })
                .concatWith(
                    RXModelAdapter.from(Vehicle::class.java).saveAll(vehicles)
                            .subscribeOn(getSubscriptionSchedulerForSave())
                            .doOnComplete {
                                LogMgr.d(TAG, "saveTasks() onComplete")
                            }.doOnError {
                                LogMgr.e(TAG, "saveTasks() onError ", it)
                            }
                )
    }

    /**
     * Saves one vehicle, inserting or updating it, with success mapped to true.
     */
    override fun saveVehicle(vehicle: Vehicle): Single<Boolean> {
        LogMgr.v(TAG, "updateVehicle(): " + vehicle)
        return Single.create { emitter ->
            RXModelAdapter.from(Vehicle::class.java).save(vehicle)
                    .subscribeOn(getSubscriptionSchedulerForSave())
                    .subscribe({
                        LogMgr.d(TAG, "updateVehicle() onComplete")
                        emitter.onSuccess(true)
                    }, {
                        LogMgr.e(TAG, "updateVehicle() onError ", it)
                        emitter.onError(it)
                    })
        }
    }

    /**
     * Writes subscribe on this scheduler and reads on the one below, both taken from the injected
     * provider.
     */
    private fun getSubscriptionSchedulerForSave(): Scheduler {
        return schedulers.sqliteSave()
    }

    private fun getSubscriptionSchedulerForRead(): Scheduler {
        return schedulers.sqliteRead()
    }

}
