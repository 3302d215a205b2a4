/*
 * Re-runs a refresh-and-wake call every 30 seconds while any of four LeftMenu counters or flags
 * shows pending work, and stops once all are clear. startAnnoy schedules the task only if none is
 * scheduled; with forceRestart it first refreshes at once and replaces the running task. The
 * public methods and the task's self-stop lock the same object, so task and isScheduled change
 * together.
 */
package app.annoy

import com.fs.widgets.LeftMenu
import app.util.AppHelper
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

object AnnoyManager {

    private val timer = Timer("AnnoyThread")
    private var task: AnnoyTask = AnnoyTask()
    private val isScheduled = AtomicBoolean(false)

    private fun startTimer() {
        // A cancelled TimerTask cannot be scheduled again, so each start needs a fresh instance.
        task = AnnoyTask()
        // 3 * 10 * 1000 = 30000 ms, used both as the first delay and as the period.
        timer.schedule(task, 3 * 10 * 1000L, 3 * 10 * 1000L)
        isScheduled.set(true)
    }

    private fun cancelTimer() {
        isScheduled.set(false)
        task.cancel()
        timer.purge()
    }

    @Synchronized
    fun startAnnoy(forceRestart: Boolean) {
        if (forceRestart) {
            AppHelper.refreshAllAndMaybeWake(true)
            cancelTimer()
            startTimer()
        }
        if (!isScheduled.get()) {
            startTimer()
        }
    }

    @Synchronized
    fun stop() {
        cancelTimer()
    }

    // Stops itself once nothing is pending, otherwise triggers another refresh.
    class AnnoyTask : TimerTask() {
        override fun run() {
            if (LeftMenu.chatTimestamp.get() <= 0 &&
                LeftMenu.ordersCounter.get() <= 0 &&
                !LeftMenu.importantChat.get() &&
                LeftMenu.evvaZoCounter.get() <= 0
            ) {
                synchronized(AnnoyManager) {
                    // An older task still running after a forced restart must not cancel its
                    // replacement.
                    if (AnnoyManager.task === this) {
                        AnnoyManager.cancelTimer()
                    }
                }
            } else {
                AppHelper.refreshAllAndMaybeWake(true)
            }
        }
    }

}
