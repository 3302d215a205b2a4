package com.brilabex.sdk.remoteapi.exception;

/**
 * Stand-in for the Brilabex remote API's NavigationException: a navigation request that fails.
 */
public class NavigationException extends GeneralException
{
    public NavigationException(String message)
    {
        super(message);
    }
}
