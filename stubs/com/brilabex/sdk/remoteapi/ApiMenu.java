package com.brilabex.sdk.remoteapi;

import com.brilabex.sdk.remoteapi.exception.GeneralException;

/**
 * Stand-in for the Brilabex remote menu API: a menu command needs the app to run. No real
 * navigation app, and so no menu, is here.
 */
public class ApiMenu
{
    public static void onMenuCommand(int menu, int command, int timeout) throws GeneralException
    {
        if (!Api.isApplicationRunning(timeout))
            throw new GeneralException("Application is not running");
    }
}
