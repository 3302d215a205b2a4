package com.brilabex.sdk.remoteapi.exception;

/**
 * Stand-in for the Brilabex remote API's GeneralException: a remote call that fails.
 */
public class GeneralException extends Exception
{
    public GeneralException(String message)
    {
        super(message);
    }
}
