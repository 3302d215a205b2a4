package planner

import com.fs.wfm.data.local.EventPlanner
import com.fs.wfm.data.local.Task
import com.fs.wfm.data.local.Vehicle
import com.fs.wfm.data.local.Worker
import java.util.Date
import io.reactivex.Observable
import io.reactivex.Single

interface PlannerDao {

    /**
     * The batch saves for tasks, workers and vehicles return Observable, while every other method returns
     * Single.
     */
    fun getLatestTimestamp(): Single<Long>

    fun saveEventPlanner(eventPlanner: EventPlanner): Single<Boolean>
    fun saveEventPlanners(eventPlanners: ArrayList<EventPlanner>): Single<Boolean>
    fun getEventPlanners(archived: Boolean): Single<List<EventPlanner>>
    /**
     * Looked up by company id, not by the event planner id used in getTasks.
     */
    fun getEventPlanner(companyId: Int): Single<EventPlanner>

    fun saveTask(task: Task): Single<Boolean>
    fun saveTasks(task: ArrayList<Task>): Observable<Boolean>
    fun getTasks(eventPlannerId: Int): Single<List<Task>>
    fun getTask(eventPlannerId: Int, taskId: Int): Single<Task>

    fun saveWorker(worker: Worker): Single<Boolean>
    fun saveWorkers(workers: ArrayList<Worker>): Observable<Boolean>
    /**
     * Workers and vehicles are looked up within a task, and tasks within an event planner.
     */
    fun getWorker(taskId: Int, workerId: Int): Single<Worker>

    fun saveVehicle(vehicle: Vehicle): Single<Boolean>
    fun saveVehicles(vehicles: ArrayList<Vehicle>): Observable<Boolean>
    fun getVehicle(taskId: Int, vehicleId: Int): Single<Vehicle>
    /**
     * The sync date is looked up per operationStatus value.
     */
    fun getLastSyncDate(operationStatus: Int): Single<Date>

}
