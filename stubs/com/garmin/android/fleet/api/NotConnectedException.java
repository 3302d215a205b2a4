package com.garmin.android.fleet.api;

import android.os.RemoteException;

/**
 * Stand-in for the Garmin Fleet API's NotConnectedException: the provider is not (or no longer) connected to its service.
 */
public class NotConnectedException extends RemoteException
{
    public NotConnectedException()
    {
    }
}
