/*
 * Shows the tasks of one event planner in a list and opens a scenario screen for a tapped task.
 * onViewCreated builds the adapter over the shared tasks list, shows the progress bar and asks a
 * new presenter to load the tasks for the planner id found in the arguments. The presenter answers
 * through showTasks, which hides the progress bar and refills the adapter. Taps arrive in
 * onItemClicked, which looks up the parent planner through the PlannerDao and checks its state
 * before choosing the start or end scenario. onPause clears the presenter and onResume repeats a
 * load that was cut off, while onDestroy disposes the presenter.
 */
package com.fs.wfm.ui.nestedFragments.tasks

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import app.eventplanner.EventPlannerTasksPresenter
import app.eventplanner.EventPlannerTasksView
import com.fs.widgets.MsgBox

import com.fs.wfm.ui.scenarios.ScenariosFragmentFactory

import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.ui.base.BaseFragment
import com.fs.wfm.data.local.EventPlanner
import com.fs.wfm.data.local.Task

import app.ui.binding.EventPlannerTasksBinding

import eu.zalvelin.fs.commons.logger.LogFacade

import org.koin.android.ext.android.inject

import planner.PlannerDao

import java.util.ArrayList

class EventPlannerTasksFragment :
    BaseFragment<EventPlannerTasksBinding>(),
    TasksAdapter.TaskClickListener,
    EventPlannerTasksView {

    /**
     * The same ArrayList is handed to the adapter, and the adapter's setTasks clears and refills
     * it, so this field always mirrors what the list shows.
     */
    private val tasks = ArrayList<Task>()
    private lateinit var adapter: TasksAdapter
    private lateinit var presenter: EventPlannerTasksPresenter
    val repository: PlannerDao by inject()
    /**
     * Set only in onPause and consumed once in onResume, so an interrupted load is repeated
     * exactly once per pause.
     */
    private var reloadOnResume = false

    override fun onItemClicked(task: Task) {
        val startScenario = task.start_scenario_id
        val endScenario = task.end_scenario_id
        LogFacade.verbose(TAG, "onItemClicked() : $task startScenario:$startScenario endScenario:$endScenario")
        // The planner is observed on the main scheduler so the dialogs and fragment changes below
        // run on the UI thread; a null parent_event_planner_id throws at the !! before any lookup.
        repository.getEventPlanner(task.parent_event_planner_id!!).observeOn(schedulerProvider.main()).subscribe(
            { eventPlanner ->
                if (!isAdded) return@subscribe
                // A task can only be opened once its planner has been started; otherwise only a
                // message is shown and nothing opens.
                if (eventPlanner.status != EventPlanner.EventPlannerStatus.event_planner_started) {
                    MsgBox.makeText(
                        requireContext(),
                        getString(R.string.begin_task),
                        getString(R.string.before_starting_action_start_task)
                    ).show()
                } else {
                    // The check gets this task's id; when it reports another task in progress, a
                    // message is shown instead of opening anything.
                    if (eventPlanner.isAnyOtherTaskInProgress(task.id!!)) {
                        MsgBox.makeText(
                            requireContext(),
                            getString(R.string.begin_task),
                            getString(R.string.before_starting_new_action_finish_others)
                        ).show()
                    } else {
                        // The status picks the screen: started opens the end scenario, finished
                        // asks before reopening the start scenario, and any other status opens the
                        // start scenario directly.
                        when (task.status_id) {
                            Task.STATUS.service_started -> {
                                // The scenario fragment reads the task and planner ids from the
                                // keys TASK_ID and EVENT_PLANNER_ID; a null scenario id or a null
                                // factory result throws at !!.
                                ScenariosFragmentFactory.getEndScenarioFragment(task.end_scenario_id!!)!!.apply {
                                    arguments = Bundle().apply {
                                        putInt("TASK_ID", task.id!!)
                                        putInt("EVENT_PLANNER_ID", task.parent_event_planner_id!!)
                                    }
                                }.let {
                                    (activity as MainActivity).setFragment(it, true)
                                }
                            }
                            Task.STATUS.service_finished -> {
                                // A finished task is reopened only if the user confirms; the start
                                // scenario opens from the positive button alone.
                                val alertDialogBuilder = AlertDialog.Builder(requireContext(), R.style.MyAlertDialogStyle)
                                alertDialogBuilder.setTitle(R.string.task_done)
                                alertDialogBuilder.setMessage(R.string.open_done_task)
                                alertDialogBuilder.setPositiveButton(R.string.yes, DialogInterface.OnClickListener { _, _ ->
                                    ScenariosFragmentFactory.getStartScenarioFragment(task.start_scenario_id!!)!!.apply {
                                        arguments = Bundle().apply {
                                            putInt("TASK_ID", task.id!!)
                                            putInt("EVENT_PLANNER_ID", task.parent_event_planner_id!!)
                                        }
                                    }.let {
                                        (activity as MainActivity).setFragment(it, true)
                                    }
                                })
                                alertDialogBuilder.setNegativeButton(R.string.no, DialogInterface.OnClickListener { _, _ ->
                                    alertDialogBuilder.show().cancel()
                                })
                                alertDialogBuilder.show()
                            }
                            else -> {
                                ScenariosFragmentFactory.getStartScenarioFragment(task.start_scenario_id!!)!!.apply {
                                    arguments = Bundle().apply {
                                        putInt("TASK_ID", task.id!!)
                                        putInt("EVENT_PLANNER_ID", task.parent_event_planner_id!!)
                                    }
                                }.let {
                                    (activity as MainActivity).setFragment(it, true)
                                }
                            }
                        }
                    }
                }
            },
            { LogFacade.error(TAG, "getEventPlanner() error: ", it) }
        )
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogFacade.verbose(TAG, "onDestroyView()")
    }

    /**
     * Pausing only clears the presenter. Full disposal waits for onDestroy. A load cleared before
     * it showed the tasks starts again on resume.
     */
    override fun onPause() {
        presenter.clear()
        // A visible progress bar means showTasks has not run since the last load began, so the
        // load dropped by clear() must be started again on resume.
        reloadOnResume = viewBinding.progressBar.visibility == View.VISIBLE
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (reloadOnResume) {
            // Reset before reloading so a later resume does not load again unless a new pause sets
            // the flag.
            reloadOnResume = false
            presenter.loadTasks(requireArguments().getInt(EventPlanner.EVENT_PLANNER_ID))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The archive flag from the arguments makes the adapter hide the status icon and button
        // and skip click listeners.
        adapter = TasksAdapter(requireContext(), tasks, this, requireArguments().getBoolean(EventPlanner.EVENT_PLANNER_IS_ARCHIVE))
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.setHasFixedSize(true)
        viewBinding.recyclerView.adapter = adapter
        // The bar stays visible until showTasks hides it; onPause reads this visibility to decide
        // on a reload.
        viewBinding.progressBar.visibility = View.VISIBLE
        presenter = EventPlannerTasksPresenter(repository, this)
        // Reset here so a flag left from an earlier view does not cause a second load on the next
        // resume.
        reloadOnResume = false
        presenter.loadTasks(requireArguments().getInt(EventPlanner.EVENT_PLANNER_ID))
    }

    /**
     * The parameter shadows the field; adapter.setTasks copies it into the field's list, so for
     * example three loaded tasks give three rows and hide the no-data text.
     */
    override fun showTasks(tasks: ArrayList<Task>) {
        viewBinding.progressBar.visibility = View.GONE
        // An empty result clears the adapter, and the no-data text is shown.
        adapter.setTasks(tasks)
        if (tasks.isNotEmpty()) {
            viewBinding.noDataText.visibility = View.GONE
        } else {
            viewBinding.noDataText.visibility = View.VISIBLE
        }
    }

    override fun getBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        EventPlannerTasksBinding.inflate(inflater, parent, false)

    companion object {
        private val TAG = "EventPlannerTasksFragment"

        // The planner id and archive flag set here are the arguments that onViewCreated and
        // onResume later read with requireArguments.
        fun newInstance(eventPlannerId: Int, isArchive: Boolean) =
            EventPlannerTasksFragment().apply {
                arguments = createArguments(eventPlannerId, isArchive)
            }

        // Both keys come from EventPlanner; the same keys are read back in onViewCreated and
        // onResume.
        fun createArguments(eventPlannerId: Int, isArchive: Boolean): Bundle = Bundle().apply {
            putInt(EventPlanner.EVENT_PLANNER_ID, eventPlannerId)
            putBoolean(EventPlanner.EVENT_PLANNER_IS_ARCHIVE, isArchive)
        }
    }
}
