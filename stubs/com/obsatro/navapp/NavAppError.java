package com.obsatro.navapp;

import android.util.Log;

/**
 * Stand-in for the NavApp client SDK's error: the failure the client reports to its
 * ErrorCallback.
 */
public class NavAppError
{
    private final Throwable mCause;

    public NavAppError(Throwable cause)
    {
        mCause = cause;
    }

    public String getErrorMessage()
    {
        return mCause.getMessage();
    }

    public String getStackTraceString()
    {
        return Log.getStackTraceString(mCause);
    }
}
