/*
 * Hour-level timestamp. The Calendar constructor keeps Calendar's zero-based month, so January is
 * 0.
 */
package app.traffic2

import java.util.Calendar

class TrafficTime(val year: Int, val month: Int, val day: Int, val hour: Int) {
    constructor(calendar: Calendar) : this(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH),
        calendar.get(Calendar.HOUR_OF_DAY)
    )
}
