/*
 * Builds a work time entity's advice message and raises alerts when the next stop is near or due.
 * getAdviceMessage fills "[]" placeholders with formatted times and saves the entity through the
 * DAO. notifyWorkTimeAlert later reads that stored message and, if it is within the threshold,
 * brings the app forward and publishes an exceeding-work-time event on the main dispatcher. Alert
 * checks skip entities whose activity is BREAK.
 */
package com.fs.worktime.ui

import android.content.Context
import android.media.MediaPlayer
import com.fs.FS
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.helpers.Helper
import com.fs.helpers.TimeUtilKt
import event.EventType
import com.fs.worktime.TimeTicker
import com.fs.worktime.model.WorkTimeDao
import com.fs.worktime.model.domain.ActivityType
import com.fs.worktime.model.entity.WorkTimeEntity
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import kotlinx.coroutines.withContext

private val TAG = WorkTimeAlert::class.java.simpleName

/**
 * Compared against the value after toMinutes divides it by 60, and the comparison is inclusive.
 */
private const val ALERT_THRESHOLD_MINUTES = 25

class WorkTimeAlert(
    private val workTimeDao: WorkTimeDao,
    private val dispatchers: CoroutinesContextProvider,
    private val context: Context
) {
    /**
     * This is assigned from outside; stopTimeTicker does nothing while it is null.
     */
    var timeTicker: TimeTicker? = null
    /**
     * Null advice values become 0, and a null activity type becomes ordinal 0, so it takes the
     * same message branch as the first ActivityType constant. The entity is changed in place and
     * then persisted, so this must run before notifyWorkTimeAlert reads its message.
     */
    suspend fun getAdviceMessage(workTimeEntity: WorkTimeEntity) {
        val adviceNextStopTimeTo = workTimeEntity.adviceNextStopTimeTo ?: 0
        val adviceNextStopTime = workTimeEntity.adviceNextStopTime ?: 0
        val adviceOptionalBreakTime = workTimeEntity.adviceOptionalBreakTime ?: 0
        val actualEventTypeId = workTimeEntity.activityType?.ordinal ?: 0
        val messageWithArgs = workTimeEntity.messageWithArgs ?: ""
        workTimeEntity.message = getMessage(
            actualEventTypeId,
            adviceNextStopTimeTo,
            adviceNextStopTime,
            adviceOptionalBreakTime,
            messageWithArgs
        )
        workTimeEntity.adviceNextStopTime = workTimeEntity.adviceNextStopTime
        workTimeDao.insertWorkTime(workTimeEntity)
    }

    /**
     * Notifies the user about the entity's message when the next stop is close.
     */
    suspend fun notifyWorkTimeAlert(workTimeEntity: WorkTimeEntity) {
        LogMgr.d(
            TAG,
            "Start notifyWorkTimeAlert, activityType: ${workTimeEntity.activityType}",
        )
        // A null message is still published when the threshold is met.
        if (shouldShowAlertPopup(
                workTimeEntity.adviceNextStopTimeTo,
                workTimeEntity.activityType
            )
        )

            notifyMessage(workTimeEntity.message)
    }

    fun stopTimeTicker() {
        timeTicker?.stopTicker()
    }

    /**
     * This fires only for an exact 0; a null or positive value publishes nothing. Unlike
     * notifyMessage, it neither switches dispatcher nor brings the app forward.
     */
    fun shouldShowStopAlert(context: Context, workTimeEntity: WorkTimeEntity) {
        if (workTimeEntity.activityType != ActivityType.BREAK) {

            if (workTimeEntity.adviceNextStopTimeTo != null && workTimeEntity.adviceNextStopTimeTo == 0) {
                val message = context.getString(R.string.workTimeStopDrive)
                notifyWorkTime(
                    message, EventType.ON_EXCEEDING_WORK_TIME
                )
            }
        }
    }

    fun showTimeAlert(context: Context, message: String?) {
        // The player releases itself once playback completes, while the text goes straight to the
        // popup of the current MainActivity instance.
        val mp = MediaPlayer.create(context, R.raw.order_mp3)
        mp.setOnCompletionListener { mp -> mp!!.release() }
        mp.start()
        MainActivity.instance.leftMenu.mainPopUp.setAdvice(
            message
        )
    }


    /**
     * Publishes a work time event carrying the given text.
     */
    private fun notifyWorkTime(text: String?, eventType: EventType) {
        FS.get().publishEvent(
            eventType, mapOf("text" to text)
        )
    }


    /**
     * Integer division truncates, so 1559 gives 25 and 1560 gives 26.
     */
    private fun toMinutes(millis: Int): Int {
        return millis / 60
    }

    private suspend fun notifyMessage(message: String?) {
        // Bringing the app forward and publishing both run on the main dispatcher, in that order.
        withContext(dispatchers.main) {
            Helper.bringFsToForeground()
            notifyWorkTime(message, EventType.ON_EXCEEDING_WORK_TIME)
        }
    }

    fun shouldShowAlertPopup(
        adviceNextStopTimeTo: Int?,
        activityType: ActivityType?
    ): Boolean {
        // Worked example: 1500 gives 25, which is within the threshold, so the result is true;
        // 1560 gives 26, so it is false. A null value never alerts.
        if (adviceNextStopTimeTo != null && activityType != ActivityType.BREAK) {
            return toMinutes(adviceNextStopTimeTo) <= ALERT_THRESHOLD_MINUTES
        }
        return false
    }

    /**
     * Each replaceFirst fills the leftmost remaining "[]", so the order of the calls must match
     * the order of the placeholders in the template. Surplus placeholders stay as literal text,
     * and a template without them is returned unchanged.
     */
    fun getMessage(
        actualEventTypeId: Int,
        adviceNextStopTimeTo: Int,
        adviceNextStopTime: Int,
        adviceOptionalBreakTime: Int,
        messageWithArgs: String
    ): String {
        var message: String = messageWithArgs
        // A zero type id with a positive value fills three slots: time to the stop, stop time,
        // then optional break.
        if (actualEventTypeId == 0 && adviceNextStopTimeTo > 0) { //W KIEROWCA PROWADZ
            message = message.replaceFirst(
                "[]", TimeUtilKt.toHourMinutesTimeString(
                    toMinutes(
                        adviceNextStopTimeTo
                    )
                )
            )
            message = message.replaceFirst(
                "[]", TimeUtilKt.toHourMinutesTimeString(
                    toMinutes(
                        adviceNextStopTime
                    )
                )
            )
            message = message.replaceFirst(
                "[]", TimeUtilKt.toHourMinutesTimeString(
                    toMinutes(
                        adviceOptionalBreakTime
                    )
                )
            )
            return message
        } else if (actualEventTypeId == 0 && adviceNextStopTimeTo == 0) { //W KIEROWCA PROWADZ0
            message = message.replaceFirst(
                "[]", TimeUtilKt.toHourMinutesTimeString(
                    toMinutes(
                        adviceNextStopTime
                    )
                )
            )
            return message
        } else if (actualEventTypeId != 0 && adviceNextStopTimeTo > 0) { //W KIEROWCA POSTOJ
            message = message.replaceFirst(
                "[]", TimeUtilKt.toHourMinutesTimeString(
                    toMinutes(
                        adviceNextStopTimeTo
                    )
                )
            )
            message = message.replaceFirst(
                "[]", TimeUtilKt.toHourMinutesTimeString(
                    toMinutes(
                        adviceNextStopTime
                    )
                )
            )
            return message
        } else if (actualEventTypeId != 0 && adviceNextStopTimeTo == 0) { //W KIEROWCA POSTOJ 0
            // Here messageWithArgs is ignored and the stopFor resource becomes the template.
            message = context.getString(
                R.string.stopFor
            )
            message = message.replaceFirst(
                "[]", TimeUtilKt.toHourMinutesTimeString(
                    toMinutes(
                        adviceNextStopTime
                    )
                )
            )
            return message
        }
        // Reached only when adviceNextStopTimeTo is negative.
        return ""
    }
}
