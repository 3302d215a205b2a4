/*
 * Formats and parses dates with a set of shared SimpleDateFormat patterns, some pinned to UTC and
 * others using the device's default time zone, and gets the current time by delegating to
 * app.util.TimeUtil. DateFormat instances are not thread-safe, so each use of a shared format is
 * wrapped in a synchronized block on that instance. Formatting a null date yields an empty string.
 * TimeCounter records a start instant so a caller can pad an operation to a minimum duration or
 * log how long it took.
 */
package com.fs.helpers;

import android.util.Log;

import eu.zalvelin.fs.commons.local_storage.ILocalStorage;
import eu.zalvelin.fs.commons.logger.LogFacade;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Helper methods used to handle dates
 */
public class TimeUtil {
    private static final String TAG = "TimeUtil";

    /**
     * These two carry no explicit time zone, so they format and parse in the device's default
     * zone, unlike the UTC formats below.
     */
    private static final DateFormat fullDateWithMsDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private static final DateFormat fullDateDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private static final DateFormat FORMAT_UTC_FULL_DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final DateFormat FORMAT_UTC_FULL_DATE_WITH_MS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private static final DateFormat FORMAT_UTC_FULL_DATE_FOR_FILE = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    /**
     * Not set in the static block, so picture timestamps stay in the local default zone.
     */
    private static final DateFormat FORMAT_FULL_DATE_FOR_PICTURE = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);

    static {
        // Zero raw offset and no daylight rules, so the three UTC formats never shift with the
        // device zone.
        TimeZone TZ_UTC = new SimpleTimeZone(0, "UTC");
        FORMAT_UTC_FULL_DATE.setTimeZone(TZ_UTC);
        FORMAT_UTC_FULL_DATE_WITH_MS.setTimeZone(TZ_UTC);
        FORMAT_UTC_FULL_DATE_FOR_FILE.setTimeZone(TZ_UTC);
    }

    public static Calendar dateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }


    public static Date calendarToDate(Calendar calendar) {
        return calendar.getTime();
    }

    public static String format(Date date, String format) {
        return format(date, new SimpleDateFormat(format, Locale.US));
    }

    public static String format(Date date, DateFormat format) {
        if (date == null) {
            return "";
        } else {
            try {
                // Locking on the format object serialises callers that share one static
                // DateFormat, whose internal Calendar would otherwise be mixed up by concurrent
                // use.
                synchronized (format) { return format.format(date); }
            } catch (Exception e) {
                LogFacade.w(TAG, "Error while parsing date", e);
                return "";
            }
        }
    }

    public static String getDateTimeString(Date date) {
        return format(date, fullDateDf);
    }

    public static String getDateTimeStringWithMs(Date date) {
        return format(date, fullDateWithMsDf);
    }

    public static String getDateTimeStringInUTC(Date date) {
        return format(date, FORMAT_UTC_FULL_DATE);
    }

    public static String getDateTimeStringWithMsInUTC(Date date) {
        return format(date, FORMAT_UTC_FULL_DATE_WITH_MS);
    }

    public static String getDateString(Date date) {
       return format(date, "yyyy-MM-dd");
    }

    public static String getTimeString(Date date) {
        return format(date, "HH:mm:ss");
    }

    public static String getTimeStringWithoutS(Date date) {
        return format(date, "HH:mm");
    }

    public static String getTime(int minute, int sec) {
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    /**
     * Normalises the fraction to exactly three digits before parsing. A string with no dot gets
     * ".000" appended, and a longer fraction is cut after three digits. A shorter one is padded
     * with zeros until the text is 23 characters, the length of the full pattern. For example,
     * seconds followed by ".1234567" become ".123", and ".1" becomes ".100". Returns null when
     * parsing still fails.
     */
    public static Date stringWithMsToDate(String date) {
        if (!date.contains(".")) {
            date += ".000";
        } else {
            if (date.length() > date.indexOf(".") + 4) {
                date = date.substring(0, date.indexOf(".") + 4);
            }
        }
        while (date.length() < 23) {
            date += "0";
        }

        try {
            synchronized (fullDateWithMsDf) { return fullDateWithMsDf.parse(date); }
        } catch (ParseException e) {
        }

        return null;
    }

    public static void sleep(int mSec) {
        try {
            Thread.sleep(mSec);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up can still see the interruption;
            // the sleep simply ends early.
            Thread.currentThread().interrupt();
        }
    }

    public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        // Positive when date2 is later; convert truncates, so 90,000 ms asked for in MINUTES gives
        // 1.
        long diffInMillisecond = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillisecond, TimeUnit.MILLISECONDS);
    }

    public static Date parseDate(String dateStr) {
        try {
            Date date; synchronized (fullDateDf) { date = fullDateDf.parse(dateStr); }
            return date;
        } catch (Exception e) {
            // Any parse failure is logged at debug level and turned into null instead of being
            // thrown.
            Log.d("parseDate()", "Unparseable date: " + dateStr + " returning null");
            return null;
        }
    }

    public static Date getCurrentTime() {
        return getCurrentTime(false);
    }

    public static Date getCurrentTime(ILocalStorage localStorage) {
        return app.util.TimeUtil.nowFromPreferences(localStorage);
    }

    public static Date getCurrentTime(boolean reRead) {
        return app.util.TimeUtil.nowRefreshed(reRead);
    }

    public static String getCurrentDateTimeString() {
        Date now = getCurrentTime(); synchronized (fullDateDf) { return fullDateDf.format(now); }
    }

    public static long getMilisecondsDifference() {
        return app.util.TimeUtil.getTimeOffset();
    }

    public static String getCurrentDateTimeStringUTC() {
        Date now = getCurrentTime(); synchronized (FORMAT_UTC_FULL_DATE_WITH_MS) { return FORMAT_UTC_FULL_DATE_WITH_MS.format(now); }
    }

    public static String getCurrentDateTimeStringForFileUTC() {
        Date now = getCurrentTime(); synchronized (FORMAT_UTC_FULL_DATE_FOR_FILE) { return FORMAT_UTC_FULL_DATE_FOR_FILE.format(now); }
    }

    public static String getCurrentDateTimeStringForPicture() {
        Date now = getCurrentTime(); synchronized (FORMAT_FULL_DATE_FOR_PICTURE) { return FORMAT_FULL_DATE_FOR_PICTURE.format(now); }
    }

    public static Date fakeDateToSystemDate(Date date) {
        // Shifts the date by the same offset that getMilisecondsDifference() reports, added to its
        // epoch milliseconds.
        return new Date(date.getTime() + app.util.TimeUtil.getTimeOffset());
    }


    public static class TimeCounter {
        private final long startMiliseconds;
        public TimeCounter() {
            startMiliseconds = System.currentTimeMillis();
        }

        public void sleepUpTo(int miliseconds) {
            // Holds the milliseconds elapsed since construction. With none elapsed the full
            // duration is slept, with less than the target only the remainder, and once the target
            // has passed nothing at all. Started 300 ms ago, sleepUpTo(1000) sleeps 700 ms.
            long toWait = System.currentTimeMillis() - startMiliseconds;
            if (toWait <= 0) {
                TimeUtil.sleep(miliseconds);
            } else if (toWait < miliseconds) {
                TimeUtil.sleep(miliseconds - (int) toWait);
            }
        }

        public void logElapsedTime(String tag) {
            Log.i(tag, "elapsed time: " + (System.currentTimeMillis() - startMiliseconds));
        }
    }

}
