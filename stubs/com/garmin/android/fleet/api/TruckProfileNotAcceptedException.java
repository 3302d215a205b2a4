package com.garmin.android.fleet.api;

/**
 * Stand-in for the Garmin Fleet API's TruckProfileNotAcceptedException: the active truck profile was not accepted.
 */
public class TruckProfileNotAcceptedException extends APICallException
{
}
