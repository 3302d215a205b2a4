package com.brilabex.sdk.remoteapi;

import com.brilabex.sdk.remoteapi.exception.GeneralException;
import com.brilabex.sdk.remoteapi.model.Options;

/**
 * Stand-in for the Brilabex remote options API: keeps the options it is given. No real navigation
 * app runs here.
 */
public class ApiOptions
{
    private static Options sOptions;

    public static synchronized void changeApplicationOptions(Options options, int timeout) throws GeneralException
    {
        if (options == null)
            throw new GeneralException("No options");
        sOptions = options;
    }
}
