/*
 * Turns minute counts and dates into short display strings, using "--:--" for null, negative or
 * zero input and for failed formatting.
 */
package app.util

import android.content.Context
import android.text.format.DateFormat
import java.text.ParseException
import java.util.Date
import eu.zalvelin.fs.commons.logger.LogFacade

object DurationFormatter {
    fun formatDuration(durationMins: Int?): String {
        if (durationMins == null
            || durationMins < 0
        ) {
            return "--:--"
        }
        // Splits into whole hours and leftover minutes; e.g. 135 gives "2h 15min", 120 gives "2h "
        // with a trailing space, and 45 gives "45min".
        val durHours = durationMins / 60
        val durMins = durationMins - durHours * 60
        var res = ""
        if (durHours > 0) {
            res += "$durHours" + "h "
        }
        if (durMins > 0) {
            res += "" + durMins + "min"
        }
        // Both parts are zero only when the input is zero, and the next check turns that into the
        // placeholder anyway.
        if (durHours == 0 && durMins == 0) {
            res = ""
        }
        if (durationMins == 0) {
            res = "--:--"
        }
        return res
    }

    fun formatDateTime(date: Date?, context: Context?): String {
        if (date == null || context == null) {
            return "--:--"
        }


        var formatted: String? = null
        try {
            // Joins the context's locale-specific date format and time format with one space.
            val format =
                String.format(
                    "%s %s", DateFormat.getDateFormat(context).format(date),
                    DateFormat.getTimeFormat(context).format(date)
                )
            formatted = format
        } catch (e: Exception) {
            // Only the listed exceptions are logged and yield the placeholder; any other exception
            // is rethrown.
            when (e) {
                is IllegalArgumentException,
                is NullPointerException,
                is ParseException,
                -> LogFacade.error(
                    DurationFormatter::class.java.simpleName,
                    "There was a problem parsing the date: $date", e
                )

                else -> throw e
            }
        }
        return if (formatted != null) {
            formatted
        } else {
            "--:--"
        }
    }
}
