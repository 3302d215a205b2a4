/*
 * Declares the storage operations for event planners and their tasks, vehicles and workers as
 * RxJava streams: lookups, single writes and the planner-level calls return Single, while the bulk
 * task, vehicle and worker saves and the per-planner deletes return Observable.
 */
package com.fs.wfm.storage

import com.fs.wfm.data.local.EventPlanner
import com.fs.wfm.data.local.Task
import com.fs.wfm.data.local.Vehicle
import com.fs.wfm.data.local.Worker

import io.reactivex.Observable
import io.reactivex.Single

import java.util.ArrayList
import java.util.Date

interface WfmStorageDomain {
    // Storage
    fun removeOldEventPlanners(): Single<Long>
    fun deleteOldTasks(eventPlannerId: Int): Observable<Boolean>
    fun deleteOldVehicles(eventPlannerId: Int): Observable<Boolean>
    fun deleteOldWorkers(eventPlannerId: Int): Observable<Boolean>

    // Event planners
    fun loadEventPlanners(isArchive: Boolean): Single<MutableList<EventPlanner>>
    fun getEventPlanner(eventPlannerId: Int): Single<EventPlanner?>
    /**
     * Among the bulk saves only this one returns Single; the task, vehicle and worker bulk saves
     * return Observable.
     */
    fun saveEventPlanners(eventPlanners: ArrayList<EventPlanner>): Single<Boolean>
    fun getLastUpdateDate(flotaUserId: Int): Single<Date?>
    fun updateEventPlanner(eventPlanner: EventPlanner): Single<Boolean>

    // Tasks
    fun getTask(taskId: Int, eventPlannerId: Int): Single<Task?>
    fun getTasksForEventPlanner(eventPlannerId: Int): Single<List<Task>>
    fun saveTasks(tasks: ArrayList<Task>): Observable<Boolean?>
    fun updateTask(task: Task): Single<Boolean>

    // Vehicles
    fun getVehicle(vehicleID: Int, eventPlannerId: Int): Single<Vehicle?>
    fun saveVehicles(vehicles: ArrayList<Vehicle>): Observable<Boolean>
    fun updateVehicle(vehicle: Vehicle): Single<Boolean>

    // Workers
    fun getWorker(workerId: Int, eventPlannerId: Int): Single<Worker?>
    fun getWorkersFromEventPlanner(eventPlannerId: Int): Single<List<Worker>>
    fun saveWorkers(workers: ArrayList<Worker>): Observable<Boolean>
    fun saveWorker(worker: Worker): Single<Boolean>
    fun updateWorker(worker: Worker): Single<Boolean>
}
