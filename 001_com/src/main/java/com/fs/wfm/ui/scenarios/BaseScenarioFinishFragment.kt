/*
 * Closes a scenario task. loadTask fetches the task after a one-second delay, fills in the hours
 * and minutes elapsed since its start date, and only then wires the finish button. submitFinish
 * then reads the work time, the completion radio choice, the photos and the fields for the
 * subclass's finish option, and builds a ScenariosModelBuilder. It sends that payload with the new
 * status through the status changer, sets the matching local status, saves the task and goes back.
 * Subclasses pick which layouts show, the two question texts and the option number that decides
 * the payload's fields.
 */
package com.fs.wfm.ui.scenarios

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import app.ui.binding.BaseScenarioFinishBinding
import com.fs.blobFiles.data.BlobFile
import com.fs.activities.R
import com.fs.wfm.data.local.Task
import com.fs.wfm.ui.BaseWfmFragment
import eu.zalvelin.fs.commons.logger.LogFacade
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import photo.CameraPhotoContract
import photo.PhotoInput
import photo.registerDefault
import planner.PlannerDao
import android.widget.Toast
import app.util.TimeUtil
import app.wfm2.EventPlannerStatusChanger
import app.wfm2.EventPlannersChecker

/**
 * Abstract Class for Finish Fragments
 */
abstract class BaseScenarioFinishFragment : BaseWfmFragment<BaseScenarioFinishBinding>() {
    companion object

    // Logger TAG
    private val TAG = "BaseScenarioFinishFragment"

    // Photo Launcher
    private val photoLauncher: ActivityResultLauncher<PhotoInput> =
        registerForActivityResult(CameraPhotoContract()) { result ->
            if (result.path.isNotEmpty()) {
                // An empty result path is ignored, so only a returned file is added to the
                // container, stored in the WFM bucket.
                viewBinding.flexPhotoContainer.addDocument(BlobFile(result.path, BlobFile.Bucket.WFM))
            }
        }

    // Task Service
    val taskService: PlannerDao by inject()

    // Scenario Repository
    private val scenarioRepository: EventPlannersChecker by inject()

    // Status Service
    private val statusService: EventPlannerStatusChanger by inject()

    // Current Task
    private var task: Task? = null

    /**
     * Creating Binding for View
     *
     * @param inflater
     * @param container
     * @return Binding for Base Scenario Finish Fragment
     */
    override fun getBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): BaseScenarioFinishBinding {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return BaseScenarioFinishBinding.inflate(inflater, container, false)
    }

    /**
     * Load Task
     *
     * @param taskId
     * @param eventPlannerId
     */
    fun loadTask(taskId: Int, eventPlannerId: Int) {
        LogFacade.verbose(TAG, "getTask() taskId:$taskId eventPlannerId:$eventPlannerId")
        // The read runs on the sqlite read scheduler after a one-second delay on the computation
        // scheduler, and the result arrives on the UI thread. The finish button gets its listener
        // only in the success branch. On an error the failure is just logged.
        taskService.getTask2(
            taskId, eventPlannerId
        ).delay(1, TimeUnit.SECONDS, schedulerProvider.computation()).subscribeOn(schedulerProvider.sqliteRead())
            .observeOn(schedulerProvider.ui()).subscribe({ task ->
                this.task = task
                // fillElapsedTime reads this.task, so the assignment above must come first.
                fillElapsedTime()
                // Wiring the button here means submitFinish is never reached from this listener
                // while task is still null.
                viewBinding.finishButton.setOnClickListener { v: View? ->
                    submitFinish()
                }
                LogFacade.debug(TAG, "getTask() $task")
            }, { throwable: Throwable? ->
                LogFacade.error(
                    TAG, "getTask()", throwable
                )
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Viewbinding
        viewBinding.apply {
            // The mapping is header to photos, details to comment, footer to measurements, action
            // to the first extra question and photo to the second extra question.
            photosLayout.visibility = getHeaderVisibility()
            commentLayout.visibility = getDetailsVisibility()
            measurementLayout.visibility = getFooterVisibility()
            additionalQuestionLayout.visibility = getActionVisibility()
            secondAdditionalQuestionLayout.visibility = getPhotoVisibility()
            additionalQuestionText.text = getTitleText()
            secondAdditionalQuestionText.text = getDescriptionText()

            imgBtnTakePhoto.setOnClickListener { takePhoto() }
        }
        scenarioRepository.addObserver(this)
    }

    /**
     * @return visibility of the photos layout
     */
    abstract fun getHeaderVisibility(): Int

    /**
     * @return finish option 1 2 3 4 or 5
     */
    abstract fun getFinishOption(): Int

    /**
     * @return visibility of the additional question layout
     */
    abstract fun getActionVisibility(): Int

    /**
     * @return visibility of the comment layout
     */
    abstract fun getDetailsVisibility(): Int

    /**
     * @return text of the additional question
     */
    abstract fun getTitleText(): String

    /**
     * @return text of the second additional question
     */
    abstract fun getDescriptionText(): String


    /**
     * @return visibility of the measurement layout
     */
    abstract fun getFooterVisibility(): Int

    /**
     * @return visibility of the second additional question layout
     */
    abstract fun getPhotoVisibility() : Int

    /**
     * @return selected eventPlanner id
     */
    override fun getSelectedEventPlannerId(): Int? {
        // Throws if called before loadTask has delivered a task.
        return task!!.parent_event_planner_id
    }

    /**
     * Send Task Status to Server
     */
    private fun sendTaskStatusToServer(
        jsonToSend: ScenariosModelBuilder, newStatus: String
    ) {
        LogFacade.verbose(TAG, "sendTaskStatusToServer() jsonToSend:$jsonToSend")
        // The parent planner id and start scenario id must both be non-null, or the assertions
        // throw before anything is sent. The action is always "stop".
        statusService.sendNewTaskStatus(
            task!!,
            task!!.parent_event_planner_id!!,
            newStatus,
            task!!.start_scenario_id!!,
            "stop",
            jsonToSend
        )
    }

    /**
     * Collect Data to Server
     */
    private fun submitFinish() {
        // Work time in seconds
        var working_time = 0
        //work time
        try {
            // Hours and minutes become seconds, so 1 h 30 m gives 3600 + 1800 = 5400. An empty or
            // non-numeric field throws here, and working_time stays 0.
            val h = viewBinding.workHours.text.toString()
            val m = viewBinding.workMinutes.text.toString()
            val h_h = h.toInt() * 3600
            val m_m = m.toInt() * 60
            working_time = h_h + m_m
        } catch (ignore: NumberFormatException) {
        }
        // The total is a whole number of minutes, so this rejects zero, unparsable input and
        // negative totals such as -1 h 30 m (-1800).
        if (working_time < 1) { // work is less than 1 minute
            Toast.makeText(requireContext(), R.string.type_work_time, Toast.LENGTH_SHORT).show()
            return
        }
        // Fill in from task - start time and date
        // Scenario Task Start Date to long
        if (task!!.start_date != null) {
            // The end date is the start plus the entered duration in milliseconds, so a start of
            // 08:00 with 1 h 30 m gives 09:30. Parsing again is safe because it already succeeded
            // above.
            val scenario_start_date_long = task?.start_date?.time
            // (Hours from ui + minutes from ui) to long
            val time_from_ui_to_long =
                viewBinding.workHours.text.toString().toInt() * 3600000L +
                        viewBinding.workMinutes.text.toString().toInt() * 60000L
            // End date which belong to a task as long
            val end_date_all_long = scenario_start_date_long!! + time_from_ui_to_long
            // long to Date
            task!!.end_date = java.util.Date(end_date_all_long)
        }
        // Status radio buttsons
        val radio_group_id = viewBinding.statusRadio.checkedRadioButtonId
        // -1 means no status button is checked.
        if (radio_group_id == -1) {
            Toast.makeText(requireContext(), R.string.choose_if_task_complete, Toast.LENGTH_SHORT).show()
            return
        }
        val jsonToSend: ScenariosModelBuilder?
        val newStatus = when (radio_group_id) {
            // An unrecognised id leaves newStatus null, and the non-null assertions further down
            // then throw.
            R.id.statusYes -> "service_finished"
            R.id.partly -> "service_unfinished"
            R.id.statusNo -> "service_unworkable"
            else -> null
        }
        // Passing all photos to String Array
        val photoListString = ArrayList<String>()
        // Only file names go into the payload, not full paths.
        for (photo in viewBinding.flexPhotoContainer.getDocumentsPhotoToSend()) {
            photoListString.add(photo.file.name)
        }
        // Photo names are collected before insertAllDocuments runs. An early return in option 2 still
        // happens after this commit.
        viewBinding.flexPhotoContainer.insertAllDocuments()
        // Option 1 sends photos, comment and the four measurements. Option 2 sends the water meter
        // answers. Option 3 sends photos and comment. Options 4 and 5 send only the work time and
        // status.
        jsonToSend = when (getFinishOption()) {
            1 -> {
                ScenariosModelBuilder.Builder()
                    .setWork_time(working_time)
                    .setTask_status(newStatus!!)
                    .setPhotos(photoListString)
                    .setComment(viewBinding.commentET.text.toString())
                    .setHeight(viewBinding.heightET.text.toString())
                    .setWidth(viewBinding.widthET.text.toString())
                    .setLength(viewBinding.lengthET.text.toString())
                    .setPavement(viewBinding.pavementET.text.toString())
                    .build()

            }

            2 -> {
                // The checked id maps to 0 for "no" and 1 for "yes". Any other id is logged and
                // passed on as the raw id.
                var water_meter_removed = viewBinding.removeGroup.checkedRadioButtonId
                if (water_meter_removed == -1) {
                    Toast.makeText(requireContext(), R.string.fillAllFieldsPlease, Toast.LENGTH_SHORT).show()
                    return
                } else {
                    water_meter_removed =
                        if (water_meter_removed == R.id.noRemoved) 0 else if (water_meter_removed == R.id.yesRemoved) 1 else {
                            LogFacade.error(
                                TAG,
                                "Wrong radio button status id: $water_meter_removed"
                            )
                            water_meter_removed
                        }
                }
                // Same mapping as the removal group: 0 for not installed, 1 for installed,
                // otherwise the raw id after logging.
                var water_meter_installed = viewBinding.installGroup.checkedRadioButtonId
                if (water_meter_installed == -1) {
                    Toast.makeText(requireContext(), R.string.fillAllFieldsPlease, Toast.LENGTH_SHORT).show()
                    return
                } else {
                    water_meter_installed =
                        if (water_meter_installed == R.id.noInstalled) 0 else if (water_meter_installed == R.id.yesInstalled) 1 else {
                            LogFacade.error(
                                TAG,
                                "Wrong radio button status id: $water_meter_installed"
                            )
                            water_meter_installed
                        }
                }
                // Option 2 leaves out photos and text fields even when their layouts are visible.
                ScenariosModelBuilder.Builder().setWork_time(working_time)
                    .setTask_status(newStatus!!).setWater_meter_removed(water_meter_removed)
                    .setWater_meter_installed(water_meter_installed).build()
            }

            3 -> {
                ScenariosModelBuilder.Builder()
                    .setWork_time(working_time)
                    .setTask_status(newStatus!!)
                    .setPhotos(photoListString)
                    .setComment(viewBinding.commentET.text.toString())
                    .build()

            }

            4, 5 -> {
                ScenariosModelBuilder.Builder()
                    .setWork_time(working_time)
                    .setTask_status(newStatus!!)
                    .build()

            }

            else -> null
        }
        LogFacade.debug(TAG, "Data to send:$jsonToSend")
        // The server send comes first. The local status change and save below happen only if this
        // call returns normally.
        sendTaskStatusToServer(jsonToSend!!, newStatus!!)
        // Each radio choice maps to the Task.STATUS constant that matches the string sent above.
        when (radio_group_id) {
            R.id.statusYes -> task!!.status_id = Task.STATUS.service_finished
            R.id.partly -> task!!.status_id = Task.STATUS.service_unfinished
            R.id.statusNo -> task!!.status_id = Task.STATUS.service_unworkable
        }
        updateTask(task!!)
    }

    /**
     * Take a Photo
     */
    private fun takePhoto() {
        LogFacade.verbose(TAG, "takePhotoButtonClick()")
        // The result of any photo launch is handled in photoLauncher's callback, which adds the
        // file to the container.
        photoLauncher.registerDefault()
    }

    /**
     * Fill Elapsed Time
     */
    private fun fillElapsedTime() {
        // Returns quietly when no task has been loaded yet.
        val task = this.task ?: return
        if (task.start_date != null) {
            val startTimeMillis = TimeUtil.now().time
            val duration = startTimeMillis - task.start_date!!.time
            // Whole hours come first, then the minutes left over, with seconds dropped. For
            // example, 2 h 45 m 30 s (9,930,000 ms) gives 2 and (9,930,000 - 7,200,000) / 60,000 =
            // 45. A start date in the future gives negative values, which submitFinish rejects.
            val diffHours = duration / (60 * 60 * 1000)
            val diffMinutes = (duration - diffHours * (60 * 60 * 1000)) / (60 * 1000)
            viewBinding.workHours.setText(diffHours.toString())
            viewBinding.workMinutes.setText(diffMinutes.toString())
        }
    }

    /**
     * Update Task
     *
     * @param task
     */
    private fun updateTask(task: Task) {
        LogFacade.verbose(TAG, "updateTask() task:$task")
        // The task is saved on the sqlite save scheduler and the result is handled on the UI
        // thread. Leaving the screen happens only after a successful save. A failure is logged and
        // the user stays on this screen.
        taskService.saveTask(task).subscribeOn(schedulerProvider.sqliteSave()).observeOn(schedulerProvider.ui())
            .subscribe({ bool: Boolean? ->
                LogFacade.debug(TAG, "updateTask() $bool")
                // Throws if the fragment is no longer attached to an activity when the save
                // completes.
                activity!!.onBackPressed()
            }, { throwable: Throwable? ->
                LogFacade.error(
                    TAG, "updateTask()", throwable
                )
            })
    }
}
