package com.garmin.android.fleet.api;

/**
 * Stand-in for the Garmin Fleet API's AlreadyBoundException: bindService on a provider that is already bound.
 */
public class AlreadyBoundException extends Exception
{
    public AlreadyBoundException()
    {
    }
}
