package com.fs.threads

import com.fs.helpers.Helper
import com.fs.widgets.LeftMenu
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("MemberVisibilityCanBePrivate")
object AnnoyThread {
    private const val PERIOD = 30000L //ms
    private val timer = Timer("AnnoyThread")
    private val isScheduled = AtomicBoolean(false)
    private var timerTask = Task()

    @Synchronized fun start(playNow: Boolean) {
        if (playNow) {
            Helper.soundAndVibration(true)
            purge()
            schedule()
        }

        if (!isScheduled.get()) {
            schedule()
        }
    }

    private fun schedule() {
        timerTask = Task()
        timer.schedule(timerTask, PERIOD, PERIOD)
        isScheduled.set(true)
    }

    private fun purge() {
        isScheduled.set(false)
        timerTask.cancel()
        timer.purge()
    }

    @Synchronized fun stop() {
        purge()
    }

    class Task : TimerTask() {
        override fun run() {
            val noNew = (LeftMenu.chatTimestamp.get() <= 0)
                && (LeftMenu.ordersCounter.get() <= 0)
                && (LeftMenu.brigadesCounter.get() <= 0)
                && (LeftMenu.evvaZoPlacesCounter.get() <= 0)
                && (LeftMenu.evvaZoCounter.get() <= 0)

            if (noNew) synchronized(AnnoyThread) { if (timerTask === this) purge() }
            else Helper.soundAndVibration(true)
        }
    }
}
