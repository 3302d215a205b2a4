package com.garmin.android.fleet.api;

/**
 * Stand-in for the Garmin Fleet API's APICallException: a call the navigation service refuses.
 */
public class APICallException extends Exception
{
    public APICallException()
    {
    }

    public APICallException(String message)
    {
        super(message);
    }
}
