package com.fs.clientTCP.flserver_connectors

import kotlin.math.min
import kotlin.random.Random

class ReconnectDelayManager(private val maxDelaySeconds: Int, private val randomMaxSeconds: Int) {
    private var nextAttemptTime: Long = 0
    private var attemptCount = 0

    fun reset() {
        attemptCount = 0
        calculateNextAttemptTime()
    }

    fun calculateNextAttemptTime() {
        // Exponential backoff calculation, shift capped so the delay cannot overflow
        val baseDelay = if (attemptCount > 0) 1 shl min(attemptCount, 30) else 0 // 2^attemptCount
        // Random.nextInt throws unless randomMaxSeconds is positive. Example: base 8, bound 5, cap
        // 60 gives 8 to 12 seconds.
        val randomOffset = Random.nextInt(randomMaxSeconds) // Add random seconds from 0 up to, but not including, randomMaxSeconds
        val totalDelay = baseDelay + randomOffset
        val finalDelay = min(totalDelay, maxDelaySeconds)

        // Set the next attempt time
        nextAttemptTime = System.currentTimeMillis() + (finalDelay * 1000) // Convert to milliseconds
    }

    fun shouldAttemptReconnect(): Boolean {
        return if (System.currentTimeMillis() >= nextAttemptTime) {
            // Each permitted attempt doubles the next base delay until reset.
            attemptCount++
            calculateNextAttemptTime()
            true
        } else {
            false
        }
    }
}
