package com.brilabex.sdk.remoteapi;

import com.brilabex.sdk.remoteapi.exception.GeneralException;
import com.brilabex.sdk.remoteapi.exception.NavigationException;
import com.brilabex.sdk.remoteapi.model.Position;

/**
 * Stand-in for the Brilabex remote map API: keeps the position the map was told to show. No real
 * navigation app runs here.
 */
public class ApiMaps
{
    private static Position sShown;

    public static synchronized void showCoordinatesOnMap(Position position, int zoom, int timeout) throws GeneralException
    {
        if (!Api.isApplicationRunning(timeout))
            throw new NavigationException("Application is not running");
        sShown = position;
    }
}
