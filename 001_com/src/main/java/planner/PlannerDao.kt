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
    fun saveEventPlanners3(eventPlanners: ArrayList<EventPlanner>): Single<Boolean>
    fun getEventPlanners(archived: Boolean): Single<List<EventPlanner>>
    /**
     * Looked up by company id, not by the event planner id used in getTasks.
     */
    fun getEventPlanner(companyId: Int): Single<EventPlanner>

    fun saveTask(task: Task): Single<Boolean>
    fun saveTasks2(task: ArrayList<Task>): Observable<Boolean>
    fun getTasks(eventPlannerId: Int): Single<List<Task>>
    fun getTask2(taskId: Int, eventPlannerId: Int): Single<Task>

    fun saveWorker(worker: Worker): Single<Boolean>
    fun saveWorkers2(workers: ArrayList<Worker>): Observable<Boolean>
    /**
     * Tasks, workers and vehicles are looked up by their own id within an event planner.
     */
    fun getWorker2(workerId: Int, eventPlannerId: Int): Single<Worker>

    fun saveVehicle(vehicle: Vehicle): Single<Boolean>
    fun saveVehicles2(vehicles: ArrayList<Vehicle>): Observable<Boolean>
    fun getVehicle2(vehicleId: Int, eventPlannerId: Int): Single<Vehicle>
    /**
     * The sync date is looked up per operationStatus value.
     */
    fun getLastSyncDate(operationStatus: Int): Single<Date>

}
