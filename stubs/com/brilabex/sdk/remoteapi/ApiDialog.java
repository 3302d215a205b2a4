package com.brilabex.sdk.remoteapi;

import com.brilabex.sdk.remoteapi.exception.GeneralException;

/**
 * Stand-in for the Brilabex remote dialog API: keeps the message it is told to show. No real
 * navigation app, and no driver to press a button, is here, so the answer is 0 (no button).
 */
public class ApiDialog
{
    private static String sMessage;

    public static synchronized int showMessage(String message, int buttons, boolean modal, int timeout) throws GeneralException
    {
        if (!Api.isApplicationRunning(timeout))
            throw new GeneralException("Application is not running");
        sMessage = message;
        return 0;
    }
}
