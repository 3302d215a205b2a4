package com.brilabex.sdk.remoteapi.exception;

/**
 * Stand-in for the Brilabex remote API's GpsException: the device has no GPS fix.
 */
public class GpsException extends GeneralException
{
    public GpsException(String message)
    {
        super(message);
    }
}
