/*
 * Counts a seconds value down on a java.util.Timer and delivers each new value through a suspend
 * callback launched in a scope the caller supplies. Starting cancels any running timer first, and
 * clearing the ViewModel stops it. Elapsed time is measured by the clock rather than by counting
 * ticks, so a late tick still subtracts every whole second that passed.
 */
package worktime

import androidx.lifecycle.ViewModel
import app.util.TimeUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

class TimeTicker(private val periodMillis: Long) : ViewModel() {
    private var timer: Timer? = null
    /**
     * The inner task shares this value. It is reset on each start, so the first tick sees a gap
     * near zero and subtracts 0.
     */
    private var lastTickTime = TimeUtil.now().time

    override fun onCleared() {
        super.onCleared()
        stopTicker()
    }

    fun startTicker(
        timeLeft: Int,
        coroutineScope: CoroutineScope,
        onTickListener: (suspend (timeLeft: Int) -> Unit)?
    ) {
        stopTicker()
        timer = Timer()
        val tickerTask = TickerTask(timeLeft, coroutineScope, onTickListener)
        lastTickTime = TimeUtil.now().time
        // A delay of 0 makes the first tick fire at once, which reports the starting value
        // unchanged.
        timer?.scheduleAtFixedRate(tickerTask, 0, periodMillis)
    }

    fun stopTicker() {
        timer?.cancel()
        timer = null
    }

    inner class TickerTask(
        var timeLeft: Int,
        private val coroutineScope: CoroutineScope,
        private val onTickListener: (suspend (timeLeft: Int) -> Unit)?
    ): TimerTask() {

        override fun run() {
            val now = TimeUtil.now().time
            val difference = now - lastTickTime
            // The base moves by whole seconds only; for example, a 2300 ms gap moves it 2000 ms.
            lastTickTime += difference / 1000 * 1000

            // Integer division drops the sub-second part of each gap, e.g. a 1500 ms gap subtracts
            // 1; the remainder is carried to the next tick because the base advances only by the
            // whole seconds counted.
            timeLeft -= (difference / 1000).toInt()

            // Stops the timer and clamps the value, so the last value the listener receives is 0
            // and never negative.
            if (timeLeft <= 0) {
                stopTicker()
                timeLeft = 0
            }

            // run executes on the timer's thread, so the callback is launched in the given scope
            // instead of being called directly.
            coroutineScope.launch {
                onTickListener?.invoke(timeLeft)
            }
        }
    }
}
