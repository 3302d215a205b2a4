/*
 * Formats and parses dates, and provides a corrected "now" by subtracting a millisecond offset
 * from the system clock. The offset is loaded lazily under "miliseconds_difference", from the
 * library config or from a given local storage. The shared SimpleDateFormat instances are not
 * thread-safe, so every use locks on the formatter. Some formatters use UTC and the rest use the
 * default zone. A Stopwatch and a quiet sleep support minimum waits.
 */
package app.util;

import com.fs.FS;
import eu.zalvelin.fs.commons.local_storage.ILocalStorage;
import eu.zalvelin.fs.commons.logger.LogFacade;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class TimeUtil {

    /**
     * Default time zone; only parseMillis uses this one, so parsed strings are read as local time.
     */
    private static final DateFormat millisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private static final DateFormat secondsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private static final DateFormat secondsFormatUtc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final DateFormat millisFormatUtc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private static final DateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
    private static final DateFormat minuteFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);

    /**
     * This value is subtracted from the system current time for <code>now</code> methods.
     *
     * The real current time = system time - timeOffset.
     */
    private static long timeOffset;


    static {
        SimpleTimeZone utc = new SimpleTimeZone(0, "UTC");

        secondsFormatUtc.setTimeZone(utc);
        millisFormatUtc.setTimeZone(utc);
        fileNameFormat.setTimeZone(utc);

        // Long.MIN_VALUE marks the offset as not yet loaded; the first now call replaces it.
        timeOffset = Long.MIN_VALUE;
    }

    public static String formatWithPattern(Date date, String pattern) {
        return formatWith(date, new SimpleDateFormat(pattern, Locale.US));
    }

    public static String formatWith(Date date, DateFormat formatter) {
        if (date == null) {
            return "";
        }
        try {
            // Locking on the formatter lets callers pass shared instances such as secondsFormat.
            synchronized (formatter) { return formatter.format(date); }
        } catch (Exception e) {
            LogFacade.warning(TimeUtil.class.getSimpleName(), "Error while parsing date", e);
            return "";
        }
    }

    public static String nowSecondsString() {
        Date now = now(); synchronized (secondsFormat) { return secondsFormat.format(now); }
    }

    public static String nowFileNameString() {
        Date now = now(); synchronized (fileNameFormat) { return fileNameFormat.format(now); }
    }

    public static String nowMinuteString() {
        Date now = now(); synchronized (minuteFormat) { return minuteFormat.format(now); }
    }


    /**
     * Unlike nowSecondsString, which uses the local zone, this formats in UTC.
     */
    public static String nowMillisString() {
        Date now = now(); synchronized (millisFormatUtc) { return millisFormatUtc.format(now); }
    }

    public static Date now() {
        return nowRefreshed(false);
    }

    public static Date nowFromPreferences(ILocalStorage preferences) {
        // Preferences are read only while the offset is unloaded; after that, the cached value is
        // used, whichever source set it.
        if (timeOffset == Long.MIN_VALUE) {
            timeOffset = preferences.getLong("miliseconds_difference", 0);
        }
        Date date = Calendar.getInstance().getTime();

        return new Date(date.getTime() - timeOffset);
    }

    public static Date nowRefreshed(boolean refreshGlobalProperty) {
        // Passing true forces a reload from the library config. With an offset of 5000, a system
        // time of 10:00:05.000 yields 10:00:00.000.
        if (refreshGlobalProperty || timeOffset == Long.MIN_VALUE) {
            timeOffset = FS.getLibraryConfig().getLong("miliseconds_difference", 0);
        }
        Date date = Calendar.getInstance().getTime();
        return new Date(date.getTime() - timeOffset);
    }

    public static String formatDay(Date date) {
        return formatWithPattern(date, "yyyy-MM-dd");
    }

    public static String formatSeconds(Date date) {
        return formatWith(date, secondsFormat);
    }

    public static String formatMillis(Date date) {
        return formatWith(date, millisFormatUtc);
    }

    /**
     * @return The value subtracted from the system time by the <code>now</code> methods
     */
    public static long getTimeOffset() {
        return timeOffset;
    }

    public static String formatHourMinute(int hour, int min) {
        return String.format(Locale.US, "%02d:%02d", hour, min);
    }

    public static String formatTime(Date date) {
        return formatWithPattern(date, "HH:mm:ss");
    }

    public static class Stopwatch {
        private final long startMillis = System.currentTimeMillis();

        public void waitAtLeast(int minimumWaitMs) {
            long elapsed = System.currentTimeMillis() - startMillis;
            // If no time has passed, or the clock went backwards, the full minimum is slept.
            // Started 300 ms ago with a minimum of 1000, it sleeps 700. Past the minimum, it does
            // not sleep.
            if (elapsed <= 0) {
                TimeUtil.sleepQuietly(minimumWaitMs);
                return;
            } else if (elapsed < minimumWaitMs) {
                TimeUtil.sleepQuietly(minimumWaitMs - (int) elapsed);
            }
        }
    }

    public static void sleepQuietly(int milis) {
        try {
            // An interrupt ends the sleep early and is swallowed without restoring the interrupt
            // flag.
            Thread.sleep(milis);
        } catch (InterruptedException e) {
        }
    }

    public static Date parseMillis(String dateAsString) {
        // Normalises the fraction to exactly three digits: no point gets ".000" appended, extra
        // fraction digits are cut, and a short fraction such as ".5" is padded to ".500" by the
        // loop up to the 23-character pattern length.
        if (!dateAsString.contains(".")) {
            dateAsString += ".000";
        } else if (dateAsString.length() > dateAsString.indexOf(".") + 4) {
            dateAsString = dateAsString.substring(0, dateAsString.indexOf(".") + 4);
        }
        while (dateAsString.length() < 23) {
            dateAsString += "0";
        }
        try {
            // Returns null when parsing fails; a null argument throws at the contains call.
            synchronized (millisFormat) { return millisFormat.parse(dateAsString); }
        } catch (ParseException e) {
        }
        return null;
    }
}
