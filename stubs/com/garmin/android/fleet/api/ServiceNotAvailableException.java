package com.garmin.android.fleet.api;

/**
 * Stand-in for the Garmin Fleet API's ServiceNotAvailableException: the service could not be bound.
 */
public class ServiceNotAvailableException extends Exception
{
    public ServiceNotAvailableException()
    {
    }
}
