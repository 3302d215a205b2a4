package com.garmin.android.fleet.api;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.EnumSet;

/**
 * Stand-in for the Garmin Fleet API's device manager provider: binds like the real one (action
 * ACTION_BIND in the Garmin navigation package, through BaseProvider) and keeps which device
 * settings are locked. No Garmin device runs here.
 */
public final class DeviceManagerProvider extends BaseProvider<DeviceManagerProvider>
{
    public static final String ACTION_BIND = "com.garmin.android.fleet.api.action.BIND_DEVICE_MANAGER_PROVIDER";

    public enum SettingLock
    {
        GPS, BLUETOOTH, SYNC, WIFI
    }

    private static DeviceManagerProvider sInstance;

    private IBinder mBinder;
    private final EnumSet<SettingLock> mLocked = EnumSet.noneOf(SettingLock.class);

    public static synchronized DeviceManagerProvider getInstance()
    {
        if (sInstance == null)
            sInstance = new DeviceManagerProvider();
        return sInstance;
    }

    @Override
    protected String getBindServiceAction()
    {
        return ACTION_BIND;
    }

    @Override
    protected String getServicePackageName()
    {
        return NavigationProvider.SERVICE_PACKAGE;
    }

    @Override
    protected void connectServiceInterface(IBinder service)
    {
        mBinder = service;
    }

    @Override
    protected void disconnectServiceInterface()
    {
        mBinder = null;
    }

    @Override
    protected boolean checkServiceReady()
    {
        return mBinder != null && mBinder.isBinderAlive();
    }

    public void setSettingLocked(SettingLock setting, boolean locked) throws RemoteException
    {
        checkWaitService();
        synchronized (mLocked)
        {
            if (locked)
                mLocked.add(setting);
            else
                mLocked.remove(setting);
        }
    }
}
