package com.fs.worktime

import androidx.lifecycle.ViewModel

import com.fs.helpers.TimeUtil

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TimeTicker(private val interval: Long) : ViewModel() {

    private var timer: Timer? = null
    private var lastTimeFromServer: Long = TimeUtil.getCurrentTime().time

    fun startTicker(
        baseTimeMillis: Int,
        coroutineScope: CoroutineScope,
        timeCallback: (suspend (Int) -> Unit)? = null
    ) {
        stopTicker()
        timer = Timer()
        lastTimeFromServer = TimeUtil.getCurrentTime().time
        // An initial delay of 0 runs the first tick at once. Its gap is near zero, so it reports
        // the starting value.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            var remainingTime = baseTimeMillis
            override fun run() {
                // Count down by the whole seconds elapsed since the previous tick
                val nowTimeFromServer = TimeUtil.getCurrentTime().time
                val diffMills = nowTimeFromServer - lastTimeFromServer
                lastTimeFromServer += diffMills / 1000 * 1000

                // Integer division truncates, and the remainder is carried to the next tick because
                // the base advances only by the whole seconds counted.
                remainingTime -= (diffMills / 1000).toInt()

                // The count is clamped at 0, and one final callback with 0 is still sent after the
                // timer stops.
                if (remainingTime <= 0) {
                    stopTicker()
                    remainingTime = 0
                }
                // The callback is suspending and the task runs on the Timer's own thread, so it is
                // launched in the given scope.
                coroutineScope.launch {
                    timeCallback?.invoke(remainingTime)
                }
            }
        }, 0, interval)
    }

    fun stopTicker() {
        timer?.cancel()
        timer = null
    }

    override fun onCleared() {
        super.onCleared()
        stopTicker()
    }
}
