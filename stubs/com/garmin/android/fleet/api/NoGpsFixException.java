package com.garmin.android.fleet.api;

/**
 * Stand-in for the Garmin Fleet API's NoGpsFixException: the device has no GPS fix.
 */
public class NoGpsFixException extends Exception
{
    public NoGpsFixException(String message)
    {
        super(message);
    }
}
