/*
 * Reads and writes event planners, tasks, workers and vehicles in a local SQLite database through
 * DBFlow's RxJava 2 wrappers, and hands results back as Rx `Single` and `Observable` streams.
 * Reads are paired with the read scheduler and writes with the save scheduler, both taken from the
 * injected provider. The list savers for tasks, workers and vehicles first run one delete stream
 * per item, each clearing every stored row of that item's planner, and then concatenate a bulk
 * save of the new list. The stored rows for those planners therefore end up as exactly the new
 * list. Id lookups report a `Throwable` when no row matches, and the planner list and the 30-day
 * cleanup query compare stored dates with `TimeUtil.now()`.
 */
package app.wfm.db

import com.fs.wfm.data.local.EventPlanner
import com.fs.wfm.data.local.EventPlanner.EventPlannerStatus
import com.fs.wfm.data.local.EventPlanner_Table
import com.fs.wfm.data.local.Task
import com.fs.wfm.data.local.Task_Table
import com.fs.wfm.data.local.Vehicle
import com.fs.wfm.data.local.Vehicle_Table
import com.fs.wfm.data.local.Worker
import com.fs.wfm.data.local.Worker_Table
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import com.raizlabs.android.dbflow.rx2.language.RXSQLite
import com.raizlabs.android.dbflow.rx2.structure.RXModelAdapter
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select
import planner.PlannerDao
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import app.util.TimeUtil.now
import java.util.Date

/** One day in milliseconds. */
private const val DAY = 86_400_000L

/**
 * Implements `PlannerDao` over DBFlow and keeps no cached rows of its own, so every call goes to
 * the database. The session is read only inside `getEventPlanners`, at query time, so a user
 * change takes effect on the next call.
 */
class DbFlowWfmStorage(
    private val session: Session,
    private val schedulers: SchedulerProvider
) : PlannerDao {
    /**
     * Log tag shared by every `LogFacade` call in this class.
     */
    private val TAG = "DBFlowWfmStorageRepo"

    /**
     * A getter rather than a stored value, so `schedulers.sqliteSave()` is asked again on every
     * access instead of being captured once at construction.
     */
    private val sqliteSaveScheduler: Scheduler
        get() = schedulers.sqliteSave()

    private val sqliteReadScheduler: Scheduler
        get() = schedulers.sqliteRead()

    /**
     * Removes every `Vehicle` row whose `event_planner_id` equals the argument, then emits `true`
     * once and completes. With no matching rows an empty list goes to `deleteAll`. A read error is
     * forwarded without logging, while a delete error is logged and then forwarded.
     */
    fun deleteOldVehicles2(idEventPlanner: Int): Observable<Boolean> {
        LogFacade.verbose(TAG, "deleteOldVehicles() eventPlannerId:$idEventPlanner")
        return Observable.e { emitter ->
            RXSQLite.a(
                SQLite.select().from(Vehicle::class.java).where(
                    Vehicle_Table.event_planner_id.is(idEventPlanner)
                )
            )
                .queryList()
                .K(sqliteReadScheduler)
                .I({ list ->
                    LogFacade.debug(TAG, "vehicles to delete:$list")

                    // The delete starts from inside the read callback and removes exactly the rows
                    // just read, not the result of a fresh query. A row inserted between the read
                    // and the delete is kept.
                    RXModelAdapter.from(Vehicle::class.java).deleteAll(list)
                        .i(sqliteSaveScheduler)
                        .g({
                            LogFacade.debug(TAG, "deleteOldVehicles() onComplete")
                            emitter.onNext(true)
                            emitter.onComplete()
                        }, { error ->
                            LogFacade.error(TAG, "deleteOldVehicles() onError ", error)
                            emitter.onError(error)
                        })
                }, { error ->
                    emitter.onError(error)
                })
        }
    }

    /**
     * Same read-then-delete shape as `deleteOldVehicles2`, applied to `Worker` rows of one
     * planner; `saveWorkers2` builds one of these streams per worker it is given.
     */
    fun deleteOldWorkers2(idEventPlanner: Int): Observable<Boolean> {
        LogFacade.verbose(TAG, "deleteOldWorkers() eventPlannerId:$idEventPlanner")

        return Observable.e { emitter ->
            RXSQLite.a(
                SQLite.select().from(Worker::class.java).where(
                    Worker_Table.event_planner_id.is(idEventPlanner)
                )
            )
                .queryList()
                .K(sqliteReadScheduler)
                .I({ list ->
                    LogFacade.debug(TAG, "Workers to delete:$list")


                    RXModelAdapter.from(Worker::class.java).deleteAll(list)
                        .i(sqliteSaveScheduler)
                        .g({
                            LogFacade.debug(TAG, "deleteWorkers() onComplete")
                            emitter.onNext(true)
                            emitter.onComplete()
                        }, { error ->
                            LogFacade.error(TAG, "deleteWorkers() onError ", error)
                            emitter.onError(error)
                        })
                }, { error ->
                    emitter.onError(error)
                })
        }
    }

    /**
     * Looks up the planners stored for the given `flota_user_id` and derives one date from the
     * query result, without any network access.
     */
    override fun getLastSyncDate(id: Int): Single<Date> {
        LogFacade.verbose(
            TAG,
            "getLastUpdateDate() flotaUserId:${id}"
        )

        return Single.h {
            RXSQLite.a(
                SQLite.select().from(EventPlanner::class.java).where(
                    EventPlanner_Table.flota_user_id.is(id)
                ).A(EventPlanner_Table.sentDate, false)
            )
                .queryList()
                .K(sqliteReadScheduler)
                .I({ list ->
                    LogFacade.debug(TAG, "getLastUpdateDate() $list")
                    // No planners for this user gives the epoch, `Date(0)`, so callers receive a
                    // date earlier than any real sync instead of an error.
                    if (list.isEmpty()) {
                        it.a(Date(0))
                    } else {
                        // Only the first row of the result is read. The `!!` throws
                        // `NullPointerException` inside the callback if that row has a null
                        // `sentDate`.
                        val latestId = list.get(0).sentDate!!
                        it.a(latestId)
                    }
                }, { error ->
                    LogFacade.error(TAG, "getLastUpdateDate()", error)
                    it.onError(error)
                })
        }
    }

    /**
     * One `deleteOldTasks2` stream is built per task, keyed by its `parent_event_planner_id`. Ten
     * tasks of one planner yield ten delete streams for the same planner, and the later ones find
     * nothing left to delete. A null parent id throws `NullPointerException` here, before any
     * stream is returned.
     */
    override fun saveTasks2(newTasks: java.util.ArrayList<Task>): Observable<Boolean> {
        LogFacade.verbose(TAG, "saveTasks() : ${newTasks}")
        val observables = newTasks.map { task ->
            deleteOldTasks2(task.parent_event_planner_id!!)
        }

        // The returned stream completes only after the save, and a failed save reaches it as an
        // error.
        return Observable.M(observables).concatWith(
            RXModelAdapter.from(Task::class.java).saveAll(newTasks)
                .i(sqliteSaveScheduler)
                .doOnComplete {
                    LogFacade.debug(TAG, "saveTasks() onComplete")
                }.doOnError { error ->
                    LogFacade.error(TAG, "saveTasks() onError ", error)
                }
        )
    }

    /**
     * Saves the whole planner list in one bulk call and answers `true` on success. Unlike the
     * task, worker and vehicle list savers, it deletes nothing beforehand, so stored planners
     * missing from `data` stay in the table.
     */
    override fun saveEventPlanners3(data: ArrayList<EventPlanner>): Single<Boolean> {
        LogFacade.verbose(
            TAG,
            "saveEventPlanners(): $data"
        )
        return Single.h { emitter ->
            RXModelAdapter.from(EventPlanner::class.java).saveAll(data)
                .i(sqliteSaveScheduler)
                .g({
                    LogFacade.debug(TAG, "saveEventPlanners() onComplete")
                    emitter.a(true)
                }, { error ->
                    LogFacade.error(TAG, "saveEventPlanners() onError ", error)
                    emitter.onError(error)
                })
        }

    }

    /**
     * Returns every task whose `parent_event_planner_id` matches, with the `orderBy` column used
     * in the query. A planner with no tasks gives an empty list rather than an error.
     */
    override fun getTasks(idEventPlanner: Int): Single<List<Task>> {
        LogFacade.verbose(
            TAG,
            "getTasksForEventPlanner() eventPlannerId:${idEventPlanner}"
        )

        return Single.h { emitter ->
            RXSQLite.a(
                SQLite.select().from(Task::class.java).where(
                    Task_Table.parent_event_planner_id.is(idEventPlanner)
                ).A(Task_Table.orderBy, true)
            )
                .queryList()
                .K(sqliteReadScheduler)
                .I({ tasks ->
                    LogFacade.debug(TAG, "getTasksForEventPlanner() tasks:$tasks")
                    emitter.a(tasks)
                }, { error ->
                    LogFacade.error(TAG, "getTasksForEventPlanner() error", error)
                    emitter.onError(error)
                })
        }
    }

    /**
     * Same delete-then-save sequence as `saveTasks2`, keyed by each worker's `event_planner_id`. A
     * null id throws `NullPointerException` while the delete streams are built.
     */
    override fun saveWorkers2(newWorkers: java.util.ArrayList<Worker>): Observable<Boolean> {
        LogFacade.verbose(TAG, "saveWorkers() workers:${newWorkers}")
        val observables = newWorkers.map { worker ->
            deleteOldWorkers2(worker.event_planner_id!!)
        }

        return Observable.M(observables).concatWith(
            RXModelAdapter.from(Worker::class.java).saveAll(newWorkers)
                .i(sqliteSaveScheduler)
                .doOnComplete {
                    LogFacade.debug(TAG, "saveTasks() onComplete")
                }.doOnError { error ->
                    LogFacade.error(TAG, "saveTasks() onError ", error)
                }
        )
    }

    /**
     * Writes one vehicle through the model adapter's `save` and answers `true` once it succeeds; a
     * failure is logged and forwarded.
     */
    override fun saveVehicle(newVehicle: Vehicle): Single<Boolean> {
        LogFacade.verbose(TAG, "updateVehicle(): $newVehicle")

        return Single.h { emitter ->
            RXModelAdapter.from(Vehicle::class.java).save(newVehicle)
                .K(sqliteSaveScheduler)
                .I({
                    LogFacade.debug(TAG, "updateVehicle() onComplete")
                    emitter.a(true)
                }, { error ->
                    LogFacade.error(TAG, "updateVehicle() onError ", error)
                    emitter.onError(error)
                })
        }
    }

    /**
     * Writes one task through the model adapter's `save` and answers `true` on success; a failure
     * is logged and forwarded.
     */
    override fun saveTask(newTask: Task): Single<Boolean> {
        LogFacade.verbose(TAG, "updateTask(): $newTask")

        return Single.h { emitter ->
            RXModelAdapter.from(Task::class.java).save(newTask)
                .K(sqliteSaveScheduler)
                .I({
                    LogFacade.debug(TAG, "updateTask() onComplete")
                    emitter.a(true)
                }, { error ->
                    LogFacade.error(TAG, "updateTask() onError ", error)
                    emitter.onError(error)
                })
        }
    }

    /**
     * Both the worker id and the planner id must match, so the same worker id stored under two
     * planners is treated as two separate rows.
     */
    override fun getWorker2(workerId: Int, idEventPlanner: Int): Single<Worker> {
        LogFacade.verbose(TAG, "getWorker(): workerId:$workerId eventPlannerId:$idEventPlanner")

        return Single.h { subcriber ->
            RXSQLite.a(
                SQLite.select().from(Worker::class.java).where(
                    Worker_Table.id.is(workerId)
                ).and(
                    Worker_Table.event_planner_id.is(idEventPlanner)
                )
            )
                .queryList()
                .K(sqliteReadScheduler)
                .I({ worker ->
                    LogFacade.debug(TAG, "getWorker() RETURN id: $workerId worker:$worker")
                    // No match becomes a `Throwable` with the message "Not find worker in db".
                    // When several rows match, only the first is returned.
                    if (worker.isEmpty()) {
                        subcriber.onError(Throwable("Not find worker in db"))
                    } else {
                        subcriber.a(worker.get(0))
                    }

                }, { error ->
                    subcriber.onError(error)
                    // Here the error is forwarded first and logged afterwards.
                    LogFacade.error(TAG, "getWorker() $error")
                })
        }
    }


    /**
     * Builds a `Delete` on `EventPlanner` rows whose `date_to` lies before now minus 30 days, or
     * whose `deleted` flag is 1. The window is `30 * DAY` = 2,592,000,000 ms. Because `DAY` is a
     * `Long`, the product is computed as a `Long`, which matters since the value exceeds
     * `Int.MAX_VALUE`.
     */
    override fun getLatestTimestamp():Single<Long>{
        LogFacade.verbose(TAG, "removeOldEventPlanners()")
        return Single.h { subscriber ->
            val deleteQuery = Delete()
                .b(EventPlanner::class.java)
                .x(EventPlanner_Table.date_to.lessThan(Date(now().time.minus(30 * DAY))))
                .or(EventPlanner_Table.deleted.is(1))

            // The value handed to the subscriber is the same one the log line below records as
            // deleted ids.
            RXSQLite.a(deleteQuery).c().I({
                subscriber.a(it)
                LogFacade.debug(TAG, "removeOldEventPlanners deleted ids: $it")
            }, { error ->
                LogFacade.error(TAG, "removeOldEventPlanners error", error)
                subscriber.onError(error)
            })

        }
    }




    /**
     * Looks up a planner by `event_planner_id`. The error path forwards the failure first and logs
     * it afterwards.
     */
    override fun getEventPlanner(idEventPlanner: Int): Single<EventPlanner> {
        LogFacade.verbose(TAG, "getEventPlannerId(): $idEventPlanner")

        return Single.x {
            RXSQLite.a(
                SQLite.select().from(EventPlanner::class.java).where(
                    EventPlanner_Table.event_planner_id.is(idEventPlanner)
                )
            )
                .i()
                .p(sqliteReadScheduler)
                .m({ eventPlanner ->
                    it.onNext(eventPlanner)
                    it.onComplete()
                }, { error ->
                    it.onError(error)
                    LogFacade.error(TAG, "getEventPlannerId() $error")
                })
        }
    }


    /**
     * Same delete-then-save sequence as `saveTasks2`, keyed by each vehicle's `event_planner_id`.
     * Several vehicles of one planner produce repeated delete streams for that planner.
     */
    override fun saveVehicles2(newVehicles: java.util.ArrayList<Vehicle>): Observable<Boolean> {
        LogFacade.verbose(TAG, "saveVehicles() : ${newVehicles}")

        val observables = newVehicles.map { vehicle ->
            deleteOldVehicles2(vehicle.event_planner_id!!)
        }

        return Observable.M(observables).concatWith(
            RXModelAdapter.from(Vehicle::class.java).saveAll(newVehicles)
                .i(sqliteSaveScheduler)
                .doOnComplete {
                    LogFacade.debug(TAG, "saveTasks() onComplete")
                }.doOnError { error ->
                    LogFacade.error(TAG, "saveTasks() onError ", error)
                }
        )
    }



    /**
     * Writes one planner through the model adapter's `save` and answers `true` on success; a
     * failure is logged and forwarded.
     */
    override fun saveEventPlanner(newEventPlanner: EventPlanner): Single<Boolean> {
        LogFacade.verbose(TAG, "updateEventPlanner():$newEventPlanner")

        return Single.h { emitter ->
            RXModelAdapter.from(EventPlanner::class.java).save(newEventPlanner)
                .K(sqliteSaveScheduler)
                .I({
                    LogFacade.debug(TAG, "updateEventPlanner() onComplete")
                    emitter.a(true)
                }, { error ->
                    LogFacade.error(TAG, "updateEventPlanner() onError ", error)
                    emitter.onError(error)
                })
        }
    }

    /**
     * Unlike the other single-row writers, this one goes through the adapter's `update` rather
     * than `save`, and answers `true` on success.
     */
    override fun saveWorker(newWorker: Worker): Single<Boolean> {
        LogFacade.verbose(TAG, "updateWorker(): $newWorker")

        return Single.h { emitter ->
            RXModelAdapter.from(Worker::class.java).update(newWorker)
                .K(sqliteSaveScheduler)
                .I({
                    LogFacade.debug(TAG, "updateWorker() onComplete")
                    emitter.a(true)
                }, { error ->
                    LogFacade.error(TAG, "updateWorker() onError ", error)
                    emitter.onError(error)
                })
        }
    }

    /**
     * The `workerId` argument is matched against `Vehicle_Table.id`, together with the planner id.
     */
    override fun getVehicle2(workerId: Int, idEventPlanner: Int): Single<Vehicle> {
        LogFacade.verbose(
            TAG,
            "getVehicle(): workerId:$workerId eventPlannerId:$idEventPlanner"
        )

        return Single.h { subcriber ->
            RXSQLite.a(
                SQLite.select().from(Vehicle::class.java).where(
                    Vehicle_Table.id.is(workerId)
                ).and(
                    Vehicle_Table.event_planner_id.is(idEventPlanner)
                )
            )
                .queryList()
                .K(sqliteReadScheduler)
                .I({ worker ->
                    LogFacade.debug(TAG, "getVehicle() RETURN id: $workerId vehicle:$worker")
                    // No match becomes a `Throwable` with the message "Not find vehicle in db";
                    // otherwise the first matching row is returned.
                    if (worker.isEmpty()) {
                        subcriber.onError(Throwable("Not find vehicle in db"))
                    } else {
                        subcriber.a(worker.get(0))
                    }

                }, { error ->
                    subcriber.onError(error)
                    LogFacade.error(TAG, "getVehicle() $error")
                })
        }
    }

    /**
     * Splits the current user's non-deleted planners into archive and active lists, ordered by
     * date_from. session.user?.flota_user_id is null when there is no session user. The in-memory
     * tests in the two branches are exact complements of each other. A planner with a date_to
     * therefore passes exactly one of them. Planners with a null date_to are dropped by both tests.
     */
    override fun getEventPlanners(isArchive: Boolean): Single<List<EventPlanner>> {
        LogFacade.verbose(
            TAG,
            "loadEventPlanners() isArchive:" + isArchive
        )
        // Both branches run the same database query, filtering by user and `deleted = 0`. The
        // split into archive and active happens only in memory, so each call reads every
        // non-deleted planner of the user.
        return if (isArchive) {
            Single.x<List<EventPlanner>> { subscriber ->
                RXSQLite.a(
                    Select().b(EventPlanner::class.java).x(
                        EventPlanner_Table.flota_user_id
                            .e(session.user?.flota_user_id)
                    ).and(
                        EventPlanner_Table.deleted.is(0)
                    ).A(EventPlanner_Table.date_from, false)
                ).queryList()
                    .K(sqliteReadScheduler)
                    .I({ it ->
                        val data = ArrayList<EventPlanner>()
                        // Each row is tested against the same cut-off, `now() - DAY`, and `now()`
                        // is read again for every planner. Example: if now is 1,000,000,000 ms,
                        // the cut-off is 913,600,000.
                        it.forEach { eventPlanner ->
                            LogFacade.debug(
                                TAG,
                                "isArchive:true eventPlannerList.forEach: $eventPlanner"
                            )
                            // With the example cut-off, a planner whose `date_to` is 913,600,000
                            // and that has no task in progress is archived, because the comparison
                            // is `<=`.
                            val anyTaskInProgress = eventPlanner.isAnyTaskInProgress()
                            val dateTo = eventPlanner.date_to
                            // Archived: ended more than a day ago with no task running, or stopped with all tasks finished
                            if (dateTo != null && (dateTo.time <= now().time.minus(DAY) && !anyTaskInProgress
                                ||
                                (eventPlanner.status == EventPlannerStatus.event_planner_stopped
                                        && eventPlanner.isAllTaskIsFinished())))
                            {
                                // A stopped planner whose tasks are all finished is archived
                                // whatever its `date_to`, as long as `date_to` is not null.
                                data.add(eventPlanner)
                            }
                        }
                        // The archive list may be empty; the stream still produces that empty list
                        // and completes normally.
                        subscriber.onNext(data)
                        subscriber.onComplete()
                    }, { error ->
                        LogFacade.error(
                            TAG,
                            "loadEventPlanners() isArchive:" + isArchive,
                            error
                        )
                        subscriber.onError(error)
                    })
            }
        } else {
            // Active query filters only on user and deleted too, then applies the in-memory test
            // below.
            Single.x<List<EventPlanner>> { subscriber ->
                RXSQLite.a(
                    Select().b(EventPlanner::class.java).x(
                        EventPlanner_Table.flota_user_id
                            .e(session.user?.flota_user_id)
                    ).and(
                        EventPlanner_Table.deleted.is(0)
                    ).A(EventPlanner_Table.date_from, false)
                ).queryList()
                    .K(sqliteReadScheduler)
                    .I({ it ->
                        val data = ArrayList<EventPlanner>()
                        // The same per-row loop as the archive branch, using the inverted test.
                        it.forEach { eventPlanner ->
                            LogFacade.debug(
                                TAG,
                                "isArchive:false eventPlannerList.forEach: $eventPlanner"
                            )
                            // With the example cut-off, a planner whose `date_to` is 913,600,001
                            // is active. So is one with an older `date_to` that still has a task
                            // in progress.
                            val anyTaskInProgress = eventPlanner.isAnyTaskInProgress()
                            val dateTo = eventPlanner.date_to
                            // Active: recent or with a task running, and not stopped with all tasks finished
                            if (dateTo != null && (dateTo.time > now().time.minus(DAY) || anyTaskInProgress)
                                &&
                                !(eventPlanner.status == EventPlannerStatus.event_planner_stopped
                                        && eventPlanner.isAllTaskIsFinished())
                            ) {
                                data.add(eventPlanner)
                            }
                        }
                        // The active list keeps the query's row order, since the loop only filters
                        // and never reorders.
                        subscriber.onNext(data)
                        subscriber.onComplete()
                    }, { error ->
                        LogFacade.error(
                            TAG,
                            "loadEventPlanners() isArchive:" + isArchive,
                            error
                        )
                        subscriber.onError(error)
                    })
            }
        }

    }

    /**
     * Looks up one task by its id together with its `parent_event_planner_id`, so both must match.
     */
    override fun getTask2(idTask: Int, idEventPlanner: Int): Single<Task> {
        LogFacade.verbose(TAG, "getTask(): taskId:$idTask eventPlannerId:$idEventPlanner")

        return Single.h { subcriber ->
            RXSQLite.a(
                SQLite.select().from(Task::class.java).where(
                    Task_Table.id.is(idTask)
                ).and(
                    Task_Table.parent_event_planner_id.is(idEventPlanner)
                )
            )
                .queryList()
                .K(sqliteReadScheduler)
                .I({ worker ->
                    LogFacade.debug(TAG, "getTask() RETURN id: $idTask task:$worker")
                    // No match becomes a `Throwable` with the message "Not find task in db"; if
                    // several rows match, only the first is returned.
                    if (worker.isEmpty()) {
                        subcriber.onError(Throwable("Not find task in db"))
                    } else {
                        subcriber.a(worker.get(0))
                    }

                }, { error ->
                    subcriber.onError(error)
                    LogFacade.error(TAG, "getTask() $error")
                })
        }
    }

    /**
     * Reads every task whose `parent_event_planner_id` equals the argument, deletes that list,
     * then emits `true` and completes. A read error is forwarded without logging.
     */
    fun deleteOldTasks2(idEventPlanner: Int): Observable<Boolean> {
        LogFacade.verbose(TAG, "deleteOldTasks() eventPlannerId:$idEventPlanner")

        return Observable.e { emitter ->
            RXSQLite.a(
                SQLite.select().from(Task::class.java).where(
                    Task_Table.parent_event_planner_id.is(idEventPlanner)
                )
            )
                .queryList()
                .K(sqliteReadScheduler)
                .I({ list ->
                    LogFacade.debug(TAG, "tasks to delete:$list")


                    // Deletes the list just read rather than issuing a delete by condition, so
                    // only rows present at read time are removed.
                    RXModelAdapter.from(Task::class.java).deleteAll(list)
                        .i(sqliteSaveScheduler)
                        .g({
                            LogFacade.debug(TAG, "deleteOldTasks() onComplete")
                            emitter.onNext(true)
                            emitter.onComplete()
                        }, { error ->
                            LogFacade.error(TAG, "deleteOldTasks() onError ", error)
                            emitter.onError(error)
                        })
                }, { error ->
                    emitter.onError(error)
                })
        }
    }

}
