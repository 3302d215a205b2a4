/*
 * Shows a scenario start form for one task: subclasses supply the scenario id, the prompt text and
 * whether the yes/no radio block is visible. After loadTask delivers the task, the start button is
 * wired, so every later use of the shared task field assumes loadTask has already succeeded. Radio
 * changes set the task's status, start date and statusAction. Submitting builds a
 * ScenariosModelBuilder payload for the scenario id, starts loading the parent event planner
 * (which stamps worker and vehicle start times, then saves the task and leaves the screen) and,
 * without waiting for that, sends the task status through taskStatusSender.
 */
package com.fs.wfm.ui.scenarios

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import com.fs.blobFiles.data.BlobFile
import app.di4.ComponentHolder
import android.widget.Toast
import app.ui.binding.BaseScenarioStartBinding
import app.util.TimeUtil
import app.wfm2.EventPlannerStatusChanger
import app.wfm2.EventPlannersChecker
import com.fs.activities.R
import com.fs.wfm.data.local.EventPlanner
import com.fs.wfm.data.local.Task
import com.fs.wfm.ui.BaseWfmFragment
import com.jakewharton.rxbinding4.view.clicks
import eu.zalvelin.fs.commons.logger.LogFacade
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import photo.CameraPhotoContract
import photo.PhotoResult
import photo.registerDefault
import org.koin.android.ext.android.inject
import planner.PlannerDao

abstract class BaseScenarioStartFragment : BaseWfmFragment<BaseScenarioStartBinding>(), RadioGroup.OnCheckedChangeListener {

    private val TAG = "BaseScenarioStartFragment"
    private var task: Task? = null
    /**
     * Either "start" or "stop"; onCheckedChanged sets it, and sendTaskStatusToServer passes it on
     * unchanged.
     */
    private var statusAction = "start"
    // disposables:
    private val disposables = CompositeDisposable()

    abstract fun getScenarioDescription(): String

    abstract fun getScenarioId(): Int

    /**
     * Must return a View visibility constant: it is applied to the radio container and decides
     * whether submitting with no selection is blocked.
     */
    abstract fun getDocumentsVisibility(): Int

    private val plannerService: PlannerDao by inject()
    private val eventManager: EventPlannersChecker by inject()
    private val taskStatusSender: EventPlannerStatusChanger by inject()

    /**
     * Registered as a field initializer because AndroidX requires activity-result registration
     * before the fragment is created; results arrive in onPhotoResult.
     */
    private val takePhotoLauncher = registerForActivityResult(
            CameraPhotoContract()
            ,::onPhotoResult
    )

    protected override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): BaseScenarioStartBinding =
            BaseScenarioStartBinding.inflate(inflater, container, false)

    /**
     * Throws if the task has not loaded yet or has no parent event planner id.
     */
    override fun getSelectedEventPlannerId(): Int? = task!!.parent_event_planner_id!!

    /**
     * The read runs on the io scheduler and the result is delivered on main, where onTaskLoaded
     * touches views; cancelled by onPause through disposables.
     */
    fun loadTask(taskId: Int, eventPlannerID: Int) {
        LogFacade.verbose(TAG, "getTask() taskId:$taskId eventPlannerId:$eventPlannerID")
        val tsk = plannerService.getTask2(taskId, eventPlannerID)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())

        disposables.add(tsk.subscribe(::onTaskLoaded, ::onTaskLoadError))

    }

    private fun onTaskLoadError(e: Throwable){
        LogFacade.error(TAG, "getTask()", e)
    }

    /**
     * Reveals the form and hides the loader; the start button only gets its listener here, so a
     * submit cannot happen before task is set.
     */
    private fun onTaskLoaded(t: Task){
        task = t
        viewBinding.flexboxContainer.visibility = View.VISIBLE
        viewBinding.loaderProgress.visibility = View.GONE
        //start button:
        viewBinding.startButton.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe { v -> submitScenario() }
        LogFacade.debug(TAG, "getTask() " + t)
    }
    /**
     * Reads on the sqliteRead scheduler; a successful result goes to changeStatusOrder3.
     */
    private fun loadEventPlanner(eventPlannerId: Int){
        LogFacade.verbose(TAG, "getEventPlannerFromDb() eventPlannerId:$eventPlannerId")
        val eventPlanners = plannerService.getEventPlanner(eventPlannerId)
                .subscribeOn(schedulerProvider.sqliteRead())
                .observeOn(schedulerProvider.main())

        disposables.add(eventPlanners.subscribe(::changeStatusOrder3, ::onPlannerLoadError))

    }

    private fun onPlannerLoadError(e: Throwable){
        LogFacade.error(TAG, "getEventPlannerFromDb()", e)
    }

    /**
     * When the planner is not yet started, each worker and vehicle with no date_start gets the
     * current time and is saved on the sqliteSave scheduler without waiting for the result;
     * already-set start times are kept. Both branches end by saving the task, which then closes
     * the screen.
     */
    private fun changeStatusOrder3(plannerFromDb: EventPlanner){
        LogFacade.debug(TAG, "1 changeStatusOrder() eventPlanner: ${plannerFromDb.status} task: $task")
        if (plannerFromDb.status != EventPlanner.EventPlannerStatus.event_planner_started) {
            LogFacade.debug(TAG, "2 changeStatusOrder() eventPlanner: ${plannerFromDb.status}")
            //worker's start time:
            for (w in plannerFromDb.getWorkerList()) {
                if (w.date_start == null) {
                    w.date_start = TimeUtil.now()
                    val work = plannerService.saveWorker(w)
                            .subscribeOn(ComponentHolder.appComponent.schedulers.sqliteSave())
                    work.subscribe(
                            { e ->  LogFacade.debug(TAG, "Worker date_start updated status:$e worker:$w") }
                            ,{ e ->   LogFacade.error(TAG, "Worker date_start update error", e)}

                    )
                }
            }
            for (vStart in plannerFromDb.getVehicleList()) {
                if (vStart.date_start == null) {
                    vStart.date_start = TimeUtil.now()
                    val work = plannerService.saveVehicle(vStart)
                            .subscribeOn(ComponentHolder.appComponent.schedulers.sqliteSave())
                    work.subscribe(
                            { e -> LogFacade.debug(TAG, "Vehicle date_start updated status:$e Vehicle:$vStart")}
                            , {e -> LogFacade.error(TAG, "Vehicle date_start update error", e)}
                    )
                }
            }
            updateTask(task!!)
        }
        else {
            LogFacade.debug(TAG, "3 changeStatusOrder() eventPlanner: ${plannerFromDb.status} task: ${task}")
            updateTask(task!!)

        }
    }
    /**
     * updating current task status
     */
    fun updateTask(task: Task){
        // Saved on io and observed on main; success goes to onTaskUpdated.
        LogFacade.verbose(TAG, "updateTask() task:$task")
        val obs = plannerService.saveTask(task)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
        disposables.add(obs.subscribe(::onTaskUpdated, ::onTaskUpdateError))
    }

    private fun onTaskUpdateError(e: Throwable){
        LogFacade.error(TAG, "updateTask()", e)
    }

    /**
     * Leaves the screen after any success, whether the save reports true or false.
     */
    private fun onTaskUpdated(b: Boolean) {
        LogFacade.debug(TAG, "updateTask() $b")
        activity?.onBackPressed()
    }

    /**
     * Only reacts to the status group. Scenarios 1 and 3 treat yes and no alike as
     * service_started. Scenarios 2, 4 and 5 map yes to service_started with an accent "begin"
     * button and no to service_unworkable with a red "finish" button and statusAction "stop". Any
     * other scenario id leaves the status unchanged.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        LogFacade.verbose(TAG, "onCheckedChanged() RadioGroup:$group Int:$checkedId")
        if (group!!.id == viewBinding.statusRadioGroup.id) {
            when (getScenarioId()) {
                1, 3 ->
                    if (checkedId == viewBinding.yesRadio.id || checkedId == viewBinding.noRadio.id) {
                        task!!.status_id = Task.STATUS.service_started
                        statusAction = "start"
                    }

                2, 4, 5 ->
                    if (checkedId == viewBinding.yesRadio.id) {
                        task!!.status_id = Task.STATUS.service_started
                        viewBinding.startButton.setBackgroundColor(resources.getColor(R.color.colorAccent))
                        viewBinding.startButton.text = getString(R.string.begin_task)
                        statusAction = "start"
                    } else if (checkedId == viewBinding.noRadio.id) {
                        task!!.status_id = Task.STATUS.service_unworkable
                        viewBinding.startButton.setBackgroundColor(resources.getColor(R.color.red))
                        viewBinding.startButton.text = getString(R.string.finish_task)
                        statusAction = "stop"
                    }
            }
            // Runs on every change in the group, so the start date is the time of the last
            // selection.
            task!!.start_date = TimeUtil.now()
        }
    }

    private fun submitScenario() {
        val commentString = viewBinding.commentEditText.text.toString()
        val photos = arrayListOf<String>()
        // Only file names are sent, not paths; the gallery is cleared right after they are
        // collected.
        val dp = viewBinding.photoGallery.documentsPhotoToSend
        for ( i in dp) {
            photos.add(i.file.name)
        }
        viewBinding.photoGallery.clearDocuments()
        val selectedRadioBtn = viewBinding.statusRadioGroup.checkedRadioButtonId
        // an unrecognised id is passed on unchanged
        var radio = selectedRadioBtn
        // An unchecked group gives -1. With the container visible this shows the prompt and stops.
        // With it hidden, -1 falls through to the else branch below, so radio stays -1 in the
        // payload.
        if (selectedRadioBtn == -1 && getDocumentsVisibility() == View.VISIBLE) Toast.makeText(requireContext(), getScenarioDescription(), Toast.LENGTH_SHORT).show()
        else {
            // Maps the checked id to the payload's flag: no gives 0 and yes gives 1.
            when (selectedRadioBtn) {
                R.id.no -> radio = 0
                R.id.yes -> radio = 1
                else -> LogFacade.error(TAG, "Wrong radio button status id: $selectedRadioBtn")
            }
            var scenario: ScenariosModelBuilder? = null
            // Each scenario stores radio in its own field, except scenario 3, which stores none
            // and forces service_started with a fresh start date whatever was selected. An id
            // outside 1 to 5 leaves scenario null, and scenario!! below throws.
            when (getScenarioId()) {
                1 -> scenario = ScenariosModelBuilder.Builder()
                        .setPhotos(photos)
                        .setComment(commentString)
                        .setWater_supply_disabled(radio)
                        .build()
                2 -> scenario = ScenariosModelBuilder.Builder()
                        .setPhotos(photos)
                        .setComment(commentString)
                        .setAccess_to_water_meter(radio)
                        .build()
                3 -> {
                    task!!.start_date = TimeUtil.now()
                    task!!.status_id = Task.STATUS.service_started
                    scenario = ScenariosModelBuilder.Builder()
                            .setPhotos(photos)
                            .setComment(commentString)
                            .build()
                }
                4 -> scenario = ScenariosModelBuilder.Builder()
                        .setPhotos(photos)
                        .setComment(commentString)
                        .setIs_water_connecter_ok(radio)
                        .build()
                5 -> scenario = ScenariosModelBuilder.Builder()
                        .setPhotos(photos)
                        .setComment(commentString)
                        .setCan_move_water_meter(radio)
                        .build()
            }
            LogFacade.debug(TAG, "RadioBtnStatus: $radio ScenarioId: ${getScenarioId()}")

            // loadEventPlanner is asynchronous, so the status is sent right away, using task as it
            // is now, before the planner and task saves finish.
            val parentEventPlannerID = task!!.parent_event_planner_id!!
            loadEventPlanner(parentEventPlannerID)
            LogFacade.debug(TAG, "Data to send:$scenario")
            sendTaskStatusToServer(scenario!!)

        }
    }

    /**
     * The status id is sent as a string; a null parent event planner id or start scenario id on
     * the task throws before anything is sent.
     */
    private fun sendTaskStatusToServer(jsonToSend: ScenariosModelBuilder) {
        LogFacade.verbose(TAG, "sendTaskStatusToServer() jsonToSend:$jsonToSend")
        val targetTask = task!!
        val parentID: Int = targetTask.parent_event_planner_id !!
        val statusId: String  = targetTask.status_id.toString()
        val startScenarioId = targetTask.start_scenario_id !!
        taskStatusSender.sendNewTaskStatus(targetTask, parentID, statusId, startScenarioId , statusAction, jsonToSend )
    }

    private fun takePhoto() {
        LogFacade.verbose(TAG, "takePhotoButtonClick()")
        // Hands the launcher to the registerDefault extension; a result arrives in onPhotoResult.
        takePhotoLauncher.registerDefault()
    }

    private fun onPhotoResult(result: PhotoResult) {

        // An empty path is treated as no photo; only non-empty paths are added, stored in the WFM
        // bucket.
        if(result.path.isNotEmpty()) {
            viewBinding.photoGallery.addDocument(BlobFile(result.path, BlobFile.Bucket.WFM))
        }

    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        disposables.clear()
        super.onPause()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The radio container visibility and prompt come from the subclass before any interaction,
        // so a hidden container also hides the yes/no choice.
        viewBinding.radioButtonsContainer.visibility = getDocumentsVisibility()
        viewBinding.radioButtonsText.text = getScenarioDescription()
        // Throttled like the start button: clicks within 500 ms of an accepted click are dropped.
        viewBinding.takePhotoButton.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe { v -> takePhoto()}
        viewBinding.statusRadioGroup.setOnCheckedChangeListener(this)
        // Registers this fragment with eventManager through addObserver.
        eventManager.addObserver(this)

    }

    companion object
}
