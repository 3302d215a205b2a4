/*
 * Computes when the next retry may run: a random delay below baseDelay plus 2^failures seconds,
 * capped at maxDelay. nextAttemptTime starts at 0, so the first isDueAndAdvance call is due.
 */
package app.retry

import kotlin.math.min
import kotlin.random.Random

/**
 * Calculates retry intervals.
 */

internal class Backoff(
    private val maxDelay: Int, // In seconds.
    private val baseDelay: Int // In seconds.
) {
    private var failures = 0
    private var nextAttemptTime: Long = 0

    fun scheduleNext(){
        // Exponent is capped so the shift cannot overflow.
        val extraDelay = if (failures > 0) (1 shl min(failures, 30)) else 0
        val randomDelay = Random.nextInt(baseDelay)
        // With 3 failures and baseDelay 5, this is 8 plus 0..4, giving 8 to 12 seconds before the
        // cap.
        val delay = randomDelay + extraDelay
        val boundedDelay = min(delay, maxDelay)

        nextAttemptTime = System.currentTimeMillis() + boundedDelay * 1000
    }

    fun reset(){
        failures = 0
        scheduleNext()
    }

    fun isDueAndAdvance(): Boolean{
        if ( System.currentTimeMillis() >= nextAttemptTime ) {
            failures++
            scheduleNext()
            return true
        }
        return false
    }
}
