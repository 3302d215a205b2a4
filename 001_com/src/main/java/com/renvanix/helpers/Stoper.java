/*
 * Measures milliseconds between Start and Stop on the elapsedRealtime clock and logs them under
 * the given tag. Without Start, time_start stays 0.
 */
package com.renvanix.helpers;

import android.os.SystemClock;
import android.util.Log;

public class Stoper {

    long time_start = 0L;
    String logTitle;

    public Stoper(String LogTitle)
    {
        logTitle = LogTitle;
    }

    public void Start()
    {
        time_start = SystemClock.elapsedRealtime();
    }

    public void Stop()
    {
        long time_end = SystemClock.elapsedRealtime(); long diff = time_end - time_start;
        Log.i(logTitle, "Time Difference: " + diff + " mseconds");
    }
}
