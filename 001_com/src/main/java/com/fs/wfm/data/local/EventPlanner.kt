/*
 * Represents one planned event as a DBFlow model that is also Serializable and mapped from JSON by
 * Gson, holding its address, coordinates, time range, status and linked workers, vehicles,
 * materials and tasks. Workers and vehicles are tied to it by their event_planner_id column and
 * tasks by parent_event_planner_id, and the list getters fill the matching fields from SQLite.
 * Tasks are queried once and then kept in tasks, while workers and vehicles are queried again on
 * every call. All the task status checks read through getTaskList, so they see the kept tasks
 * until the field is set again.
 */
package com.fs.wfm.data.local

import com.google.gson.annotations.SerializedName
import eu.zalvelin.fs.commons.logger.LogFacade
import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel
import com.raizlabs.android.dbflow.sql.language.SQLite
import io.reactivex.Single
import java.io.Serializable
import java.util.Date

class EventPlanner : BaseRXModel(), Serializable {

    var event_planner_id: Int? = null

    var event_id: Int? = null

    /**
     * Gson reads and writes this field under the JSON key is_deleted.
     */
    @SerializedName("is_deleted")
    var deleted: Int? = null

    var lat: Float? = null

    var lng: Float? = null

    var country: String? = null

    var city: String? = null

    var street: String? = null

    var postal_code: String? = null

    var event_number: String? = null

    var date_from: Date? = null

    var date_to: Date? = null

    var description: String? = null

    var service: String? = null

    var sentDate: Date? = null

    var flota_user_id: Int? = null

    var workers: List<Worker>? = null

    var vehicles: List<Vehicle>? = null

    var materials: MaterialList? = null

    var tasks: List<Task>? = null

    // Tasks are loaded from the local database on first access and cached afterwards.
    fun getTaskList(): ArrayList<Task> {
        // Only a null field triggers the query; a list already held, even an empty one, is
        // returned without querying again.
        if (tasks == null) {
            tasks = SQLite.select().from(Task::class.java)
                    .where(Task_Table.parent_event_planner_id.eq(event_planner_id))
                    .queryList()
        }
        return tasks as ArrayList<Task>
    }

    /**
     * Unlike getTaskList, this queries the Vehicle table on every call and replaces the vehicles
     * field with the result.
     */
    fun getVehicleList(): ArrayList<Vehicle> {
        vehicles = SQLite.select().from(Vehicle::class.java)
                .where(Vehicle_Table.event_planner_id.eq(event_planner_id))
                .queryList()

        return vehicles as ArrayList<Vehicle>
    }

    /**
     * Queries the Worker table on every call and overwrites the workers field, the same as
     * getVehicleList.
     */
    fun getWorkerList(): ArrayList<Worker> {
        workers = SQLite.select().from(Worker::class.java)
                .where(Worker_Table.event_planner_id.eq(event_planner_id))
                .queryList()

        return workers as ArrayList<Worker>
    }

    // A missing status is treated as a new event planner.
    @SerializedName("event_planner_status")
    var status: EventPlannerStatus? = EventPlannerStatus.event_planner_new
        get() = field ?: EventPlannerStatus.event_planner_new
        set(value) {
            field = value ?: EventPlannerStatus.event_planner_new
        }

    var user_read_event_planner: Boolean = false

    var date_status_start: Date? = null

    var date_status_finish: Date? = null

    /**
     * Stops at the first task whose status is new_ or service_started; with no tasks it returns
     * false.
     */
    fun isAnyTaskNewOrInProgress(): Boolean {
        var isTaskStarted = false
        task@ for (task in getTaskList()) {
            if (task.status_id == Task.STATUS.new_ || task.status_id == Task.STATUS.service_started) {
                isTaskStarted = true
                break@task
            }
        }
        return isTaskStarted
    }

    fun isAnyTaskInProgress(): Boolean {
        var isTaskInProgress = false
        task@ for (task in getTaskList()) {
            if (task.status_id == Task.STATUS.service_started) {
                isTaskInProgress = true
                break@task
            }
        }
        return isTaskInProgress
    }

    /**
     * Skips only the task whose id equals the given id, while tasks with a null id are still
     * checked. Example: id 5 with tasks (5, service_started) and (7, new_) gives false, but adding
     * (null, service_started) gives true.
     */
    fun isAnyOtherTaskInProgress(id: Int): Boolean {
        var isTaskInProgress = false
        task@ for (task in getTaskList()) {
            if (task.id == null || id != task.id)
                if (task.status_id == Task.STATUS.service_started) {
                    isTaskInProgress = true
                    break@task
                }
        }
        return isTaskInProgress
    }

    /**
     * Counts tasks that are service_finished or service_unworkable and compares the count with the
     * list size; the second getTaskList call gets the kept list. An empty task list gives 0 == 0,
     * so it returns true.
     */
    fun isAllTaskIsFinished(): Boolean {
        var allTaskFinished = 0
        for (task in getTaskList()) {
            if (task.status_id == Task.STATUS.service_finished || task.status_id == Task.STATUS.service_unworkable) {
                allTaskFinished++
            }
        }
        return allTaskFinished == getTaskList().size
    }

    override fun toString(): String {
        return "EventPlanner(deleted=$deleted, event_planner_id=$event_planner_id, event_id=$event_id, lat=$lat, lng=$lng, country=$country, city=$city, street=$street, postal_code=$postal_code, event_number=$event_number, date_from=$date_from, date_to=$date_to, description=$description, service=$service, workers=$workers, vehicles=$vehicles, materials=$materials, tasks=$tasks, sentDate=$sentDate, status=$status, date_status_start=$date_status_start, date_status_finish=$date_status_finish, user_read_event_planner=$user_read_event_planner)"
    }

    /**
     * The constants are given the codes 1 to 5 in declaration order.
     */
    enum class EventPlannerStatus(value: Int) {
        event_planner_new(1),
        RECEIVED(2),
        ACCEPTED(3),
        event_planner_started(4),
        event_planner_stopped(5)
    }

    /**
     * The log line is written when this method is called, and the Single from super.save() is
     * returned to the caller unchanged.
     */
    override fun save(): Single<Boolean> {
        LogFacade.d(TAG, "save()")
        return super.save()
    }

    fun isUser_read_event_planner(): Boolean {
        return user_read_event_planner
    }


    companion object {
        val EVENT_PLANNER_ID = "event_planner_id"
        val EVENT_PLANNER_IS_ARCHIVE = "EVENT_PLANNER_IS_ARCHIVE"
        val EVENT_PLANNER_STATUS = "EVENT_PLANNER_STATUS"
        @Transient
        private val TAG = "EventPlanner"
    }
}
