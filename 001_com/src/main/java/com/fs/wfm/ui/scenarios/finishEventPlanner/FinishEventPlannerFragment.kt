/*
 * Shows a screen for closing an event planner: it loads the planner's workers and vehicles, lets
 * the user adjust each one's start and finish time, then saves them and marks the planner stopped.
 * onViewCreated builds both adapters over the workers and vehicles lists, reads the planner id,
 * starts loadEventPlanner and wires the finish button to finishEvent. Row actions arrive in the
 * onAction overloads, which open a DateTimePicker that chains a date dialog and a time dialog and
 * writes the result back through the adapters' update methods.
 */
package com.fs.wfm.ui.scenarios.finishEventPlanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.wfm.data.local.EventPlanner
import com.fs.wfm.data.local.Vehicle
import com.fs.wfm.data.local.Worker
import com.fs.wfm.ui.EventPlannerMainFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import planner.PlannerDao
import app.ui.binding.FinishEventPlannerBinding
import app.di4.ComponentHolder
import eu.zalvelin.fs.commons.logger.LogFacade
import org.koin.android.ext.android.inject
import io.reactivex.Observable
import app.util.TimeUtil
import app.wfm2.EventPlannerStatusChanger
import app.wfm2.WfmResourcesManager
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Implements both adapter listeners so that tapping a start or finish time in either list calls
 * back into one of the onAction overloads.
 */
class FinishEventPlannerFragment : Fragment(), FinishEventPlannerWorkerAdapter.WorkerListener,
    FinishEventPlannerVehicleAdapter.VehicleListener {

    lateinit var binding: FinishEventPlannerBinding
    /**
     * Holds 0 until onViewCreated reads it from the arguments.
     */
    private var eventPlannerId = 0
    private lateinit var workers_adapter: FinishEventPlannerWorkerAdapter
    private lateinit var vehicleAdapter: FinishEventPlannerVehicleAdapter
    private val plannerRepository: PlannerDao by inject()
    private val eventPlannerService: EventPlannerStatusChanger by inject()
    private val availabilityService: WfmResourcesManager by inject()

    /**
     * Entries are appended only by loadEventPlanner and read by finishEvent; these same list
     * instances are handed to the adapter constructors.
     */
    private var workers = ArrayList<Worker>()
    private var vehicles = ArrayList<Vehicle>()



    /**
     * Reads the planner on the background scheduler and handles the result on the main thread,
     * where the adapters can be notified. A null start or finish date becomes the current time, so
     * later pickers and saves have a value to work with.
     */
    private fun loadEventPlanner(eventPlannerId: Int) {
        LogFacade.verbose(TAG, "getEventPlannerFromDb() eventPlannerId:$eventPlannerId")
        plannerRepository.getEventPlanner(eventPlannerId)
                .subscribeOn(ComponentHolder.appComponent.schedulers().background())
                .observeOn(ComponentHolder.appComponent.schedulers().mainThread())
                .subscribe({ plannerWithVehiclesWrokers ->
            val eventPlannerWorkerList = plannerWithVehiclesWrokers.getWorkerList()
            LogFacade.debug(TAG, "WorkerListSize:${eventPlannerWorkerList.size}")
            for (worker in eventPlannerWorkerList) {
                // The both-null case is checked first; otherwise the start-null branch would match
                // it, set only date_start and leave date_end null. Example: start set and end null
                // falls to the third branch, which keeps the start and sets the end to now.
                when{
                    worker.date_end == null && worker.date_start == null ->{
                        LogFacade.debug(TAG, "worker date: it.date_end == null && it.date_start == null")
                        worker.date_end=TimeUtil.now()
                        worker.date_start=TimeUtil.now()
                        workers.add(worker)
                    }
                    worker.date_start == null ->{
                        LogFacade.debug(TAG, "worker date: it.date_start == null")
                        worker.date_start=TimeUtil.now()
                        workers.add(worker)
                    }
                    worker.date_end == null ->{
                        LogFacade.debug(TAG, "worker date: it.date_end == null")
                        worker.date_end=TimeUtil.now()
                        workers.add(worker)
                    }
                    else -> {
                        LogFacade.debug(TAG, "worker date: else")
                        workers.add(worker)
                    }
                }

            }
            val eventPlannerVehicleList = plannerWithVehiclesWrokers.getVehicleList()
            // Vehicles follow the same filling rules as workers, without the per-case logging.
            for(vehicle in eventPlannerVehicleList){
                when{
                    vehicle.date_end == null && vehicle.date_start == null ->{
                        vehicle.date_end=TimeUtil.now()
                        vehicle.date_start=TimeUtil.now()
                        vehicles.add(vehicle)
                    }
                    vehicle.date_start == null ->{

                        vehicle.date_start=TimeUtil.now()
                        vehicles.add(vehicle)
                    }
                    vehicle.date_end == null ->{
                        vehicle.date_end=TimeUtil.now()
                        vehicles.add(vehicle)
                    }
                    else -> {
                        vehicles.add(vehicle)
                    }
                }

            }
            // Runs after both lists are filled, so each list refreshes once.
            workers_adapter.notifyDataSetChanged()
            vehicleAdapter.notifyDataSetChanged()
            LogFacade.debug(TAG, "getEventPlannerFromDb() EventPlanner: $plannerWithVehiclesWrokers")
        }, {
            // On failure nothing is added, and both lists stay as they were.
            LogFacade.error(TAG, "getEventPlannerFromDb()", it)
        })


    }

    /**
     * Each save and availability call below is started and left to run; its result is only logged
     * and does not gate the status update, which instead waits for a fixed delay.
     */
    private fun finishEvent(eventPlannerId: Int) {
        LogFacade.verbose(TAG, "onFinishBtnClick() eventPlannerId: $eventPlannerId")
        val status = EventPlanner.EventPlannerStatus.event_planner_stopped
        // The changed button label is the only progress feedback the user gets.
        binding.finishButton.text = getString(R.string.uploadInProgress1)
        for (worker in workers) {
        plannerRepository.saveWorker(worker)
                .subscribeOn(ComponentHolder.appComponent.schedulers().io())
                .subscribe({
                    LogFacade.debug(TAG, "onFinishBtnClick() updateWorker status:$it")
                }, { error ->
                    LogFacade.error(TAG, "onFinishBtnClick() updateWorker error:", error)
                })

            // Marks the worker "available" for this planner, stamped with the current time in
            // milliseconds.
            availabilityService
                    .setWorkersAvailability(eventPlannerId, TimeUtil.now().time, worker.id, "available")
                    .subscribe({
                        LogFacade.debug(TAG, "setWorkerStatus() success: $it")
                    }, { error ->
                        LogFacade.error(TAG, "setWorkerStatus() error: $error")
                    })
        }
        for (vehicle in vehicles) {
            plannerRepository.saveVehicle(vehicle)
                    .subscribeOn(ComponentHolder.appComponent.schedulers().io())
                    .subscribe({
                        LogFacade.debug(TAG, "onFinishBtnClick() updateVehicle status:$it")
                    }, { error ->
                        LogFacade.error(TAG, "onFinishBtnClick() updateVehicle error:", error)
                    })

            // vehicle.id is asserted non-null here, so a vehicle without an id throws before its
            // availability is set.
            availabilityService
                    .setVehicleAvailability(eventPlannerId, TimeUtil.now().time, vehicle.id!!, "available")
                    .subscribe({
                        LogFacade.debug(TAG, "setWorkerStatus() success: $it")
                    }, { error ->
                        LogFacade.error(TAG, "setWorkerStatus() error: $error")
                    })
        }
        // The planner status is updated after a two second delay
        Observable.timer(2, TimeUnit.SECONDS).subscribe {
            LogFacade.debug(TAG, "UpdateEventPlanner")
            // The update runs on the io scheduler and its result is delivered on the main thread,
            // because the success handler reaches the activity.
            eventPlannerService
                    .updateEventPlannersStatus(eventPlannerId, status)
                    .subscribeOn(ComponentHolder.appComponent.schedulers().io())
                    .observeOn(ComponentHolder.appComponent.schedulers().mainThread())
                    .subscribe({
                        // Navigation back to EventPlannerMainFragment happens only when the status
                        // update succeeds and the screen is still attached. On error the screen
                        // stays with the in-progress label.
                        LogFacade.debug(TAG, "onFinishBtnClick() eventPlanner: $it")
                        (activity as? MainActivity)?.setFragment(EventPlannerMainFragment(), false)
                    }, { error ->
                        LogFacade.error(TAG, "onFinishBtnClick() ", error)
                    })
        }

    }

    /** Inflate the layout for this fragment */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FinishEventPlannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters are built only when a context is present.
        context?.let {
            workers_adapter = FinishEventPlannerWorkerAdapter(it, workers, this)
            vehicleAdapter = FinishEventPlannerVehicleAdapter(it, vehicles, this)
        }
        // Both lists use a vertical linear layout over their own adapter.
        with(binding.workersTimeList) {
            layoutManager = LinearLayoutManager(this@FinishEventPlannerFragment.context)
            setHasFixedSize(true)
            adapter = workers_adapter
        }
        with(binding.vehicleTimeList) {
            layoutManager = LinearLayoutManager(this@FinishEventPlannerFragment.context)
            setHasFixedSize(true)
            adapter = vehicleAdapter
        }
        // requireArguments throws if the fragment has no arguments; a missing key yields 0 from
        // Bundle.getInt.
        eventPlannerId = requireArguments().getInt(EventPlanner.EVENT_PLANNER_ID)
        // Must come after the adapters are assigned, because the load callback notifies both of
        // them.
        loadEventPlanner(eventPlannerId)
        with(binding) {
            finishButton.setOnClickListener {
                finishEvent(eventPlannerId)
            }
        }
    }

    /**
     * The non-null assertions rely on loadEventPlanner, which fills null dates before a worker is
     * added to the list. Both adapters are passed because the picker's constructor needs them; the
     * resource type decides which one receives the result.
     */
    override fun onAction(dateType: DateTimePicker.DateType, worker: Worker) {
        when (dateType) {
            DateTimePicker.DateType.START -> {
                DateTimePicker(DateTimePicker.ResourceType.WORKER,
                        DateTimePicker.DateType.START,
                        worker.id,
                        parentFragmentManager,
                        workers_adapter,
                        vehicleAdapter)
                        .showDatePicker(worker.date_start!!)
            }
            DateTimePicker.DateType.FINISH -> {
                DateTimePicker(DateTimePicker.ResourceType.WORKER,
                        DateTimePicker.DateType.FINISH,
                        worker.id,
                        parentFragmentManager,
                        workers_adapter,
                        vehicleAdapter).showDatePicker(worker.date_end!!)
            }
        }
    }

    /**
     * Same flow as for workers, with the vehicle's id asserted non-null.
     */
    override fun onAction(dateType: DateTimePicker.DateType, vehicle: Vehicle) {
        when (dateType) {
            DateTimePicker.DateType.START -> {
                DateTimePicker(DateTimePicker.ResourceType.VEHICLE,
                        DateTimePicker.DateType.START,
                        vehicle.id!!,
                        parentFragmentManager,
                        workers_adapter,
                        vehicleAdapter)
                        .showDatePicker(vehicle.date_start!!)
            }
            DateTimePicker.DateType.FINISH -> {
                DateTimePicker(DateTimePicker.ResourceType.VEHICLE,
                        DateTimePicker.DateType.FINISH,
                        vehicle.id!!,
                        parentFragmentManager,
                        workers_adapter,
                        vehicleAdapter)
                        .showDatePicker(vehicle.date_end!!)
            }
        }
    }

    companion object {

        private const val TAG = "FinishEventPlannerFragment"
    }

    /**
     * Built anew for each edit; it remembers which resource, which date and which id it edits, and
     * it chains a date dialog, then a time dialog, then the adapter update.
     */
    class DateTimePicker(private val resourceType: ResourceType,
                         private val type: DateType,
                         private val id: Int,
                         private val fragmentManager: FragmentManager,
                         private val workerAdapter: FinishEventPlannerWorkerAdapter,
                         private val vehicleAdapter: FinishEventPlannerVehicleAdapter) {

        /**
         * selectedCalendar collects the user's choice, while pickerCalendar keeps the original
         * value for preselecting both dialogs.
         */
        private val selectedCalendar: Calendar = Calendar.getInstance()
        private val pickerCalendar: Calendar = Calendar.getInstance()

        enum class DateType {
            START, FINISH
        }

        enum class ResourceType {
            WORKER, VEHICLE
        }

        /**
         * Preselects the hour and minute of the original value, not those of the chosen day.
         */
        private fun showTimePicker() {
            val picker = MaterialTimePicker.Builder()
                    .setTimeFormat(MaterialTimePicker.INPUT_MODE_KEYBOARD)
                    .setHour(pickerCalendar.get(Calendar.HOUR_OF_DAY))
                    .setMinute(pickerCalendar.get(Calendar.MINUTE))
                    .build()
            // selectedCalendar already holds local midnight of the chosen day, so only hour and
            // minute change and seconds and milliseconds stay zero. Example: choosing 14 and 30
            // gives 14:30:00.000 local time on that day.
            picker.addOnPositiveButtonClickListener {
                selectedCalendar.set(Calendar.HOUR_OF_DAY, picker.hour)
                selectedCalendar.set(Calendar.MINUTE, picker.minute)
                saveSelectedTime()
            }
            // No tag is given, so the dialog cannot be found again by tag.
            picker.show(fragmentManager, null)
        }

        /**
         * Entry point from onAction; the date passed in is the value currently shown for the row.
         */
        fun showDatePicker(date: Date) {
            LogFacade.verbose(TAG, "Start Picking start date")
            // Example at an offset of 7,200,000 ms: a value at 01:00 local on some day is 23:00
            // UTC on the day before; adding the offset gives 01:00 UTC, so the intended day is
            // preselected.
            pickerCalendar.time = date
            // The picker preselects the UTC day of the value; shifted so that it is the local day.
            val picker = MaterialDatePicker.Builder.datePicker()
                    .setSelection(pickerCalendar.timeInMillis + TimeZone.getDefault().getOffset(pickerCalendar.timeInMillis))
                    .build()
            // Once a date is chosen, the time is picked next
            picker.addOnPositiveButtonClickListener {
                // Example with the same offset: the picker returns UTC midnight of the chosen day,
                // and subtracting 7,200,000 ms gives 22:00 UTC of the previous day, which is local
                // midnight of the chosen day.
                showTimePicker()
                // The time picker reads only pickerCalendar, and its callback cannot run before
                // this handler returns. The chosen day is therefore in place before hour and
                // minute are applied.
                // The picker gives UTC midnight of the chosen day; shifted to local midnight.
                selectedCalendar.timeInMillis = it - TimeZone.getDefault().getOffset(it)
            }
            // Both dialogs are shown through the fragment manager given at construction.
            picker.show(fragmentManager, null)
        }

        /**
         * Sends selectedCalendar.time, a fresh Date, to the adapter that matches the resource
         * type, with the id identifying the row. START goes to updateStartDate and FINISH goes to
         * updateFinishDate.
         */
        private fun saveSelectedTime() {
            when (type) {
                DateType.START -> {
                    if (resourceType == ResourceType.WORKER) {
                        workerAdapter.updateStartDate(selectedCalendar.time, id)
                    } else if (resourceType == ResourceType.VEHICLE) {
                        vehicleAdapter.updateStartDate(selectedCalendar.time, id)
                    }
                }
                DateType.FINISH -> {
                    if (resourceType == ResourceType.WORKER) {
                        workerAdapter.updateFinishDate(selectedCalendar.time, id)
                    } else if (resourceType == ResourceType.VEHICLE) {
                        vehicleAdapter.updateFinishDate(selectedCalendar.time, id)
                    }
                }
            }
        }
    }
}
