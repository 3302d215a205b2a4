/*
 * Holds the three-second and two-second waits, in milliseconds, that the wifi view model uses.
 */
package app.wifi

import java.util.concurrent.TimeUnit

object Timeouts {
    val threeSecondsMillis: Long = TimeUnit.SECONDS.toMillis(3)
    val twoSecondsMillis: Long = TimeUnit.SECONDS.toMillis(2)
}
