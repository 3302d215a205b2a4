/*
 * Formats dates and minute counts for display, and returns "--:--" when there is no usable value.
 * toLocalDateTimeFormat joins the device-locale date and time formats taken from the Context.
 * toHourMinutesTimeString splits minutes into hours and minutes text.
 */
package com.fs.helpers

import android.content.Context
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import java.text.DateFormat
import java.text.ParseException
import java.util.Date

private const val NOT_SET_DATE_FORMAT = "--:--"

object TimeUtilKt {
    fun toLocalDateTimeFormat(date: Date?, context: Context?): String {
        if (date == null || context == null) return NOT_SET_DATE_FORMAT

        var formattedDate = NOT_SET_DATE_FORMAT
        try {
            val dateFormat = android.text.format.DateFormat.getDateFormat(context)
            val timeFormat = android.text.format.DateFormat.getTimeFormat(context)
            val localDate = dateFormat.format(date)
            val localTime = timeFormat.format(date)
            formattedDate = String.format("%s %s", localDate, localTime)
        }
        catch (e: Exception) {
            // Only these three exception types are logged, and the placeholder is returned; any
            // other exception is rethrown.
            when(e) {
                is IllegalArgumentException, is NullPointerException, is ParseException -> LogMgr.e(TimeUtilKt::class.java.simpleName,"There was a problem parsing the date: $date",e)
                else -> throw e
            }
        }
        return formattedDate
    }

    fun toHourMinutesTimeString(minutesTime: Int?): String {
        if (minutesTime == null || minutesTime < 0) {
            return NOT_SET_DATE_FORMAT
        }

        // Integer division splits the total, so 125 gives hours 2 and minutes 5, producing "2h
        // 5min".
        val hours = minutesTime / 60
        val minutes = minutesTime - (60 * hours)

        var stringFormatted  = ""
        if (hours > 0) {
            // An exact hour such as 120 gives "2h " with a trailing space, because no minutes text
            // follows.
            stringFormatted += "${hours}h" + " "
        }
        if (minutes > 0) {
            stringFormatted += minutes.toString() + "min"
        }

        if (hours == 0 && minutes == 0) {
            stringFormatted  = ""
        }

        // Zero minutes shows the placeholder "--:--" rather than an empty string.
        if (minutesTime == 0) {
            stringFormatted = NOT_SET_DATE_FORMAT
        }

        return stringFormatted
    }
}
