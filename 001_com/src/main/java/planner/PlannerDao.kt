package planner

import com.fs.wfm.data.local.EventPlanner
import com.fs.wfm.data.local.Task
import com.fs.wfm.data.local.Vehicle
import com.fs.wfm.data.local.Worker
import java.util.Date
import po.m_2
import po.s_2

interface PlannerDao {

    /**
     * The batch saves for tasks, workers and vehicles return m_2, while every other method returns
     * s_2.
     */
    fun getLatestTimestamp(): s_2<Long>

    fun saveEventPlanner(eventPlanner: EventPlanner): s_2<Boolean>
    fun saveEventPlanners(eventPlanners: ArrayList<EventPlanner>): s_2<Boolean>
    fun getEventPlanners(archived: Boolean): s_2<List<EventPlanner>>
    /**
     * Looked up by company id, not by the event planner id used in getTasks.
     */
    fun getEventPlanner(companyId: Int): s_2<EventPlanner>

    fun saveTask(task: Task): s_2<Boolean>
    fun saveTasks(task: ArrayList<Task>): m_2<Boolean>
    fun getTasks(eventPlannerId: Int): s_2<List<Task>>
    fun getTask(eventPlannerId: Int, taskId: Int): s_2<Task>

    fun saveWorker(worker: Worker): s_2<Boolean>
    fun saveWorkers(workers: ArrayList<Worker>): m_2<Boolean>
    /**
     * Workers and vehicles are looked up within a task, and tasks within an event planner.
     */
    fun getWorker(taskId: Int, workerId: Int): s_2<Worker>

    fun saveVehicle(vehicle: Vehicle): s_2<Boolean>
    fun saveVehicles(vehicles: ArrayList<Vehicle>): m_2<Boolean>
    fun getVehicle(taskId: Int, vehicleId: Int): s_2<Vehicle>
    /**
     * The sync date is looked up per operationStatus value.
     */
    fun getLastSyncDate(operationStatus: Int): s_2<Date>

}
