package com.garmin.android.fleet.api;

/**
 * Stand-in for the Garmin Fleet API's InvalidProfileException: a vehicle profile that fails validation.
 */
public class InvalidProfileException extends Exception
{
    public InvalidProfileException(String message)
    {
        super(message);
    }
}
