package com.obsatro.navui.api.util;

/**
 * Stand-in for the NavApp UI API's log switch: one flag per level (set by the app) and the calls
 * the SDK code makes, written to Android's log.
 */
public final class Log
{
    public static boolean V = false;
    public static boolean D = false;
    public static boolean I = false;
    public static boolean W = true;
    public static boolean E = true;

    public static void v(String tag, String message)
    {
        android.util.Log.v(tag, message);
    }

    public static void e(String tag, String message)
    {
        android.util.Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable error)
    {
        android.util.Log.e(tag, message, error);
    }
}
