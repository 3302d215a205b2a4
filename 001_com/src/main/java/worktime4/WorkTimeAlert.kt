/*
 * Turns work-time advice from a WorkTimeEntity into user-facing text and alerts. saveWorkTime
 * reads the advice fields, builds the text with buildMessage, stores it in the entity's message
 * and inserts the entity through WorkTimeDao. notifyWorkTimeAlert later sends that stored message
 * as an ON_EXCEEDING_WORK_TIME event when shouldNotify allows it. showStopDriveWarning and
 * playAlertSound are separate alert paths, and the TimeTicker kept by setCallback is only stopped
 * here.
 */
package worktime4

import android.content.Context
import android.media.MediaPlayer
import app.di8.CoroutineHolder
import app.util.AppHelper
import app.util.DurationFormatter
import app.worktime.WorkTimeDao
import com.fs.worktime.model.domain.ActivityType
import com.fs.worktime.model.entity.WorkTimeEntity
import com.fs.FS
import com.fs.activities.MainActivity
import com.fs.activities.R
import eu.zalvelin.fs.commons.logger.LogFacade
import event.EventType
import kotlinx.coroutines.withContext
import worktime.TimeTicker

class WorkTimeAlert(
    private val workTimeDao: WorkTimeDao,
    private val dispatchers: CoroutineHolder,
    private val context: Context,
) {
    private var callback: TimeTicker? = null

    suspend fun saveWorkTime(workTimeEntity: WorkTimeEntity) {
        // Missing advice values count as 0 and a missing text as empty. A null activity type gives
        // index 0, the same as the enum's first constant. A warningTime of 0 selects the
        // no-warning branches of buildMessage.
        var warningTime = workTimeEntity.adviceNextStopTimeTo ?: 0

        val remainingDrivingTime = workTimeEntity.adviceNextStopTime ?: 0
        val remainingTime = workTimeEntity.adviceOptionalBreakTime ?: 0
        val activityTypeIndex = workTimeEntity.activityType?.ordinal ?: 0
        val message = workTimeEntity.messageWithArgs ?: ""

        val msg = buildMessage(
            activityTypeIndex,
            warningTime,
            remainingDrivingTime,
            remainingTime,
            message
        )

        workTimeEntity.message = msg
        workTimeEntity.adviceNextStopTime = workTimeEntity.adviceNextStopTime

        workTimeDao.insertWorkTime(workTimeEntity)
    }

    fun setCallback(callback: TimeTicker?) {
        this.callback = callback
    }

    fun stop() {
        callback?.stopTicker()
    }

    /**
     * Uses the passed context, not the constructor one. The player releases itself on completion,
     * and the advice text is set on the main activity's popup right after playback starts.
     */
    fun playAlertSound(context: Context, message: String?) {
        val mp = MediaPlayer.create(context, R.raw.order_mp3)
        mp.setOnCompletionListener { mp1: MediaPlayer -> mp1.release() }
        mp.start()
        MainActivity.instance.leftMenu.mainPopUp.setAdvice(message)
    }

    fun showStopDriveWarning(context: Context, workTimeEntity: WorkTimeEntity) {
        if (workTimeEntity.activityType !== ActivityType.BREAK) {
            val time = workTimeEntity.adviceNextStopTimeTo

            // Only an exact 0 triggers the warning; null or a positive time sends nothing, and
            // BREAK suppresses it entirely.
            if (time != null && time == 0) {
                sendMessage(context.getString(R.string.workTimeStopDrive), EventType.ON_EXCEEDING_WORK_TIME)
            }
        }
    }

    /**
     * Integer division drops the remainder: 150 s gives 2.
     */
    private fun toMinutes(seconds: Int): Int {
        return seconds / 60
    }

    fun buildMessage(
        activityIndex: Int,
        warningTime: Int,
        drivingRemainingTime: Int,
        breakRemainingTime: Int,
        messageWithArgs: String,
    ): String {
        // Branches depend on whether the index is 0 and whether a warning time is set. Index 0
        // with a warning formats warning, driving and break minutes into messageWithArgs, and
        // index 0 without one uses only the driving time. Other indices use warning and driving
        // time, or, with no warning, ignore messageWithArgs and fill the stopFor resource. A
        // negative warningTime yields an empty string.
        val msg: String =
            if (activityIndex == 0 && warningTime > 0) {
                messageWithArgs
                    .replace(
                        "[]",
                        DurationFormatter.formatDuration((toMinutes(warningTime)))
                    )
                    .replace(
                        "[]",
                        DurationFormatter.formatDuration((toMinutes(drivingRemainingTime)))
                    )
                    .replace(
                        "[]",
                        DurationFormatter.formatDuration((toMinutes(breakRemainingTime)))
                    )
            } else if (activityIndex == 0 && warningTime == 0) {
                messageWithArgs
                    .replace(
                        "[]",
                        DurationFormatter.formatDuration((toMinutes(drivingRemainingTime)))
                    )
            } else if (activityIndex != 0 && warningTime > 0) {
                messageWithArgs
                    .replace(
                        "[]",
                        DurationFormatter.formatDuration((toMinutes(warningTime)))
                    )
                    .replace(
                        "[]",
                        DurationFormatter.formatDuration((toMinutes(drivingRemainingTime)))
                    )
            } else if (activityIndex != 0 && warningTime == 0) {
                val stopFor = context.getString(R.string.stopFor)
                stopFor.replace(
                    "[]",
                    DurationFormatter.formatDuration((toMinutes(drivingRemainingTime)))
                )
            } else {
                ""
            }
        return msg
    }

    private fun sendMessage(s: String?, eventType: EventType) {
        // Publishes the text under the key "text", null included, through the FS singleton.
        FS.getInstance().publishEventWithData(eventType, mapOf("text" to s))
    }

    fun shouldNotify(remainingTime: Int?, activityType: ActivityType?): Boolean {
        // Remaining time is compared in whole minutes: 1559 s gives 25 and notifies, while 1560 s
        // gives 26 and does not. A null activity type still counts as not BREAK.
        return remainingTime != null && activityType != ActivityType.BREAK && (remainingTime / 60) <= 25
    }

    suspend fun notifyWorkTimeAlert(workTimeEntity: WorkTimeEntity) {
        LogFacade.d(TAG, "Start notifyWorkTimeAlert, activityType: ${workTimeEntity.activityType}")
        // adviceNextStopTimeTo serves as the remaining time, and the message must already be on
        // the entity, as saveWorkTime sets it.
        if (shouldNotify(workTimeEntity.adviceNextStopTimeTo, workTimeEntity.activityType)) {
            notifyMessage(workTimeEntity.message)
        }
    }

    private suspend fun notifyMessage(text: String?) {
        // Runs both steps on the CoroutineHolder's job context, suspending the caller until they
        // finish.
        withContext(dispatchers.job) {
            AppHelper.showEventNotification()
            sendMessage(text, EventType.ON_EXCEEDING_WORK_TIME)
        }
    }
}
