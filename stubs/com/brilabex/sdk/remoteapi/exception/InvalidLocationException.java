package com.brilabex.sdk.remoteapi.exception;

/**
 * Stand-in for the Brilabex remote API's InvalidLocationException: a position outside the valid range.
 */
public class InvalidLocationException extends GeneralException
{
    public InvalidLocationException(String message)
    {
        super(message);
    }
}
