/*
 * Delay between fuel-level polls in seconds: ten minutes, i.e. 600.
 */
package fuel4

import java.util.concurrent.TimeUnit

val updateIntervalSeconds = TimeUnit.MINUTES.toSeconds(10)
