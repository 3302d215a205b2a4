/*
 * Shows one event planner, whose id and archive flag come from the fragment arguments, as five
 * tabs of child fragments plus a single button that moves the planner between states. Each time
 * the fragment resumes it reloads the planner from PlannerDao. That reload sets the button label,
 * marks the planner as read and wires the button to a dialog built from that loaded snapshot.
 * Starting stamps start times on workers and vehicles and then asks EventPlannerStatusChanger to
 * change the status. Finishing is refused while any task has service_started status; otherwise it
 * hands over to FinishEventPlannerFragment.
 */
package com.fs.wfm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.wfm.data.local.EventPlanner
import com.fs.wfm.data.local.Task
import com.fs.wfm.ui.nestedFragments.brigades.EventPlannerBrigadesFragment
import com.fs.wfm.ui.nestedFragments.details.EventPlannerDetailsFragment
import com.fs.wfm.ui.nestedFragments.materials.EventPlannerMaterialsFragment
import com.fs.wfm.ui.nestedFragments.tasks.EventPlannerTasksFragment
import com.fs.wfm.ui.nestedFragments.vehicles.EventPlannerVehiclesFragment
import com.fs.wfm.ui.scenarios.finishEventPlanner.FinishEventPlannerFragment
import app.ui.binding.FragmentSingleEventPlannerBinding
import app.di4.ComponentHolder
import eu.zalvelin.fs.commons.logger.LogFacade
import org.koin.android.ext.android.inject
import planner.PlannerDao
import app.tabs.TabsPagerAdapter
import io.reactivex.disposables.CompositeDisposable
import android.widget.Toast
import app.util.TimeUtil
import app.wfm2.EventPlannerStatusChanger
import app.wfm2.EventPlannersChecker
import java.util.concurrent.TimeUnit

class SingleEventPlannerFragment : BaseWfmFragment<FragmentSingleEventPlannerBinding>() {

    /**
     * Stays 0 until onViewCreated reads the arguments, so getSelectedEventPlannerId reports 0
     * before then.
     */
    private var eventPlannerId = 0
    /**
     * When true, the status button is hidden and each child tab is created with this flag.
     */
    private var isArchive = false

    /**
     * Each tab fragment is created once in setUpViewPager, so these are only safe to read after
     * onViewCreated.
     */
    lateinit var eventPlannerTasksFragment: EventPlannerTasksFragment
    lateinit var eventPlannerDetailsFragment: EventPlannerDetailsFragment
    lateinit var eventPlannerBrigadesFragment: EventPlannerBrigadesFragment
    lateinit var eventPlannerVehiclesFragment: EventPlannerVehiclesFragment
    lateinit var eventPlannerMaterialsFragment: EventPlannerMaterialsFragment

    private var pagerAdapter: TabsPagerAdapter? = null

    private val plannerService: PlannerDao by inject()
    private val syncManager: EventPlannersChecker by inject()
    private val repository: EventPlannerStatusChanger by inject()

    /**
     * Holds the planner load and the status update; onPause clears it, which cancels a pending
     * delayed load when the user leaves.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds only the pre-finish task check; it is not cleared on pause, so that check can still
     * complete and navigate after onPause, until onDestroy disposes it.
     */
    private val statusCheckDisposables = CompositeDisposable()

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSingleEventPlannerBinding {
        return FragmentSingleEventPlannerBinding.inflate(inflater, container, false)
    }

    /**
     * Returns the stored id, never null, even though the signature allows null.
     */
    override fun getSelectedEventPlannerId(): Int? {
        return eventPlannerId
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made in other screens show when returning here;
        // onPause then drops the subscription again.
        loadEventPlanner(eventPlannerId)
    }

    override fun onPause() {
        disposables.clear()
        super.onPause()
    }

    override fun onDestroy() {
        statusCheckDisposables.dispose()
        disposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both arguments are required; a fragment created without a Bundle throws here.
        eventPlannerId = arguments!!.getInt(EventPlanner.EVENT_PLANNER_ID)
        isArchive = arguments!!.getBoolean(EventPlanner.EVENT_PLANNER_IS_ARCHIVE)
        // Must run after the arguments are read, because the child fragments are built from
        // eventPlannerId and isArchive.
        setUpViewPager(eventPlannerId)

        LogFacade.debug(TAG, "onViewCreated() isArchive:$isArchive")
        // Registers this fragment with the EventPlannersChecker instance.
        syncManager.addObserver(this)
    }

    private fun setUpViewPager(eventPlannerId: Int) {
        eventPlannerTasksFragment = EventPlannerTasksFragment.newInstance(eventPlannerId, isArchive)
        eventPlannerDetailsFragment = EventPlannerDetailsFragment.newInstance(eventPlannerId, isArchive)
        eventPlannerBrigadesFragment = EventPlannerBrigadesFragment.newInstance(eventPlannerId, isArchive)
        eventPlannerVehiclesFragment = EventPlannerVehiclesFragment.newInstance(eventPlannerId, isArchive)
        eventPlannerMaterialsFragment = EventPlannerMaterialsFragment.newInstance(eventPlannerId, isArchive)

        // Links the tabs to the pager before the adapter is created; titles and fragments below
        // are listed in the same order, tasks first and materials last.
        viewBinding.tabLayout.setupWithViewPager(viewBinding.pager)
        // Create an adapter that knows which fragment should be shown on each page
        pagerAdapter = TabsPagerAdapter(
            this, viewBinding.pager,
            arrayOf(
                getString(R.string.tasks),
                getString(R.string.tabDetailsOrder),
                getString(R.string.brigade),
                getString(R.string.vehicles),
                getString(R.string.materials)
            ),
            *arrayOf(
                eventPlannerTasksFragment,
                eventPlannerDetailsFragment,
                eventPlannerBrigadesFragment,
                eventPlannerVehiclesFragment,
                eventPlannerMaterialsFragment
            )
        )
    }

    /**
     * Reads the planner on the io scheduler, waits 500 ms, then updates the UI on the main
     * scheduler. The subscription lives in disposables, so a pause within that window drops the
     * result.
     */
    private fun loadEventPlanner(eventPlannerId: Int) {
        LogFacade.verbose(
            TAG, "getEventPlannerFromDb() eventPlannerId:$eventPlannerId"
        )

        plannerService.getEventPlanner(eventPlannerId)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(ComponentHolder.instance.appComponent.schedulers().io())
                .observeOn(ComponentHolder.instance.appComponent.schedulers().main())
                .subscribe(
                        { eventPlanner ->
                            LogFacade.debug(TAG, "getEventPlannerFromDb() EventPlanner: $eventPlanner")

                            // A null planner throws here and ends in the error branch below,
                            // leaving the button unchanged.
                            updateStatusButton(eventPlanner!!)

                            // Marks the planner as read and saves it. That save subscription is
                            // not kept in disposables, so pausing does not cancel it.
                            eventPlanner.user_read_event_planner = true
                            plannerService.saveEventPlanner(eventPlanner).subscribe()
                            updateArchiveVisibility()

                            // The listener captures this loaded snapshot. A click therefore acts
                            // on the state from the last reload, not on any later change in
                            // storage.
                            viewBinding.changeStatusButton.setOnClickListener {
                                showChangeStatusDialog(eventPlanner)
                            }
                        },
                        {
                            LogFacade.error(TAG, "getEventPlannerFromDb()", it)
                        }
                )
                .let { disposables.add(it) }
    }

    /**
     * Shows the status button only for non-archived planners; it is called after each load.
     */
    private fun updateArchiveVisibility() {
        LogFacade.verbose(
                TAG,
                "setUpChangeButtonStatusOrder() isArchive:$isArchive"
        )
        if (isArchive) {
            viewBinding.changeStatusButton.visibility = View.GONE
        } else {
            viewBinding.changeStatusButton.visibility = View.VISIBLE
        }
    }

    private fun updateStatusButton(it: EventPlanner) {
        LogFacade.verbose(
                TAG,
                "updateStatusButton() status:${it.status}"
        )
        // New, received and stopped planners get the start label; started ones get the finish
        // label. Any other status only logs, and the button keeps whatever text it had.
        when (it.status) {
            EventPlanner.EventPlannerStatus.event_planner_new,
            EventPlanner.EventPlannerStatus.RECEIVED,
            EventPlanner.EventPlannerStatus.event_planner_stopped -> {
                viewBinding.changeStatusButton.setText(R.string.starting_order)
            }
            EventPlanner.EventPlannerStatus.event_planner_started -> {
                viewBinding.changeStatusButton.setText(R.string.end_working)
            }
            else -> LogFacade.error(
                    TAG,
                    "showChangeStatusDialog() Unused eventPlanner.status"
            )
        }
    }

    private fun showChangeStatusDialog(eventPlanner: EventPlanner) {
        LogFacade.verbose(
                TAG,
                "showChangeStatusDialog() status:${eventPlanner.status} eventPlanner:$eventPlanner"
        )

        // The branches mirror updateStatusButton, so the dialog always matches the label shown on
        // the button.
        val dialog = AlertDialog.Builder(context!!, R.style.MyAlertDialogStyle)
                .setTitle(R.string.changingStatus)

        when (eventPlanner.status) {
            EventPlanner.EventPlannerStatus.event_planner_new,
            EventPlanner.EventPlannerStatus.RECEIVED,
            EventPlanner.EventPlannerStatus.event_planner_stopped -> {
                // Confirming goes to changeStatusOrder2 with event_planner_started as the target;
                // the start_task string is passed only for logging.
                dialog
                        .setMessage(R.string.want_start_day)

                        .setPositiveButton(R.string.yes) { _, _ ->
                            changeStatusOrder2(
                                    eventPlanner,
                                    EventPlanner.EventPlannerStatus.event_planner_started,
                                    getString(R.string.start_task)
                            )
                        }
                        .setNegativeButton(R.string.no) { _, _ ->
                            dialog
                                    .show()
                                    .cancel()
                        }
                        .show()
            }
            EventPlanner.EventPlannerStatus.event_planner_started -> {
                // Finishing first re-reads the planner by the fragment's own eventPlannerId, so
                // the task check uses stored task states rather than the snapshot captured by the
                // click listener.
                var isTaskInProgress = false

                plannerService.getEventPlanner(eventPlannerId)
                        .subscribeOn(ComponentHolder.instance.appComponent.schedulers().io())
                        .observeOn(ComponentHolder.instance.appComponent.schedulers().main())
                        .subscribe(
                                {
                                    LogFacade.debug(
                                            TAG,
                                            "getEventPlannerFromDb() EventPlanner: $it"
                                    )

                                    // The loop does not stop early; a single task in
                                    // service_started is enough to block finishing. Example: tasks
                                    // with statuses [done, service_started] show the toast and
                                    // stay on this screen.
                                    for (task in it.getTaskList()) {
                                        if (task.status_id == Task.STATUS.service_started) {
                                            LogFacade.debug(TAG, "Task is in progress")
                                            isTaskInProgress = true
                                        }
                                    }

                                    LogFacade.debug(TAG, "isTaskInProgress: $isTaskInProgress")
                                    if (isTaskInProgress) {
                                        Toast.makeText(requireContext(), R.string.to_close_set_tasks_status, Toast.LENGTH_SHORT).show()
                                    } else {
                                        val bundle = Bundle()
                                        // Only the planner id is handed to the finish screen, and
                                        // it must be non-null here.
                                        bundle.putInt(EventPlanner.EVENT_PLANNER_ID, it.event_planner_id!!)

                                        val finishEventPlannerFragment = FinishEventPlannerFragment()
                                        finishEventPlannerFragment.arguments = bundle

                                        (activity as MainActivity).setFragment(finishEventPlannerFragment, true)
                                    }
                                },
                                {
                                    LogFacade.error(
                                            TAG,
                                            "getEventPlannerFromDb()",
                                            it
                                    )
                                }
                        )
                        .let { statusCheckDisposables.add(it) }
            }
            else -> LogFacade.error(
                    TAG,
                    "showChangeStatusDialog() Unused eventPlanner.status"
            )
        }
    }

    /**
     * Runs when a start is confirmed. Start-time stamping happens first, then the status update.
     * Each save and the update are separate asynchronous calls with no order guaranteed between
     * them.
     */
    private fun changeStatusOrder2(
            eventPlanner: EventPlanner,
            status: EventPlanner.EventPlannerStatus,
            message: String
    ) {
        LogFacade.verbose(
                TAG,
                "changeStatusOrder() status:$status status2:${eventPlanner.status} message:$message eventPlanner:$eventPlanner"
        )

        // save date at status change
        if (status == EventPlanner.EventPlannerStatus.event_planner_started) {
            // Only workers with no start date who have not been accepted get a start time. A
            // worker that already has a date_start keeps it when a stopped planner is started
            // again.
            for (worker in eventPlanner.getWorkerList()) {
                if (worker.date_start==null && !worker.wasAccepted) {
                    worker.date_start = TimeUtil.now()
                    // These saves run on the sqliteSave scheduler and are not added to any
                    // CompositeDisposable, so they finish even if the fragment is paused or
                    // destroyed.
                    plannerService.saveWorker(worker)
                            .subscribeOn(ComponentHolder.instance.appComponent.schedulers().sqliteSave())
                            .subscribe({
                                LogFacade.debug(
                                    TAG,
                                   "Worker date_start updated status:$it worker:$worker"
                                )
                            },{
                                LogFacade.error(TAG,"Worker date_start update error", it)
                            })
                }
            }
            // Vehicles follow the same rule as workers: only those with no start date and not yet
            // accepted are stamped.
            for (vehicle in eventPlanner.getVehicleList()) {
                if (vehicle.date_start==null && !vehicle.wasAccepted) {
                    vehicle.date_start = TimeUtil.now()
                    plannerService.saveVehicle(vehicle)
                            .subscribeOn(ComponentHolder.instance.appComponent.schedulers().sqliteSave())
                            .subscribe({
                                LogFacade.debug(
                                    TAG,
                                   "Vehicle date_start updated status:$it Vehicle:$vehicle"
                                )
                            },{
                                LogFacade.error(TAG,"Vehicle date_start update error", it)
                            })
                }
            }
        }

        // If the planner is already at the target status, nothing is sent and no reload happens.
        if (eventPlanner.status != status) {
            repository
                    .updateEventPlannersStatus(eventPlanner.event_planner_id!!, status)
                    .subscribeOn(ComponentHolder.instance.appComponent.schedulers().computation())
                    .subscribe(
                            {
                                LogFacade.debug(
                                        TAG,
                                        "changeStatusOrder() eventPlanner: $it"
                                )

                                // Reloading refreshes the label, the read flag and the click
                                // listener from the stored planner after the status change.
                                loadEventPlanner(eventPlannerId)
                            },
                            {
                                LogFacade.error(
                                        TAG,
                                        "changeStatusOrder() ",
                                        it
                                )
                            }
                    ).let {
                        disposables.add(it)
                    }
            // Runs right after subscribing, before the update completes, using the eventPlanner
            // object that was passed in. The reload in the success callback sets the label again
            // from storage.
            updateStatusButton(eventPlanner)
        }
    }

    companion object {
        private const val TAG = "SingleEventPlannerFragment"
    }

}
