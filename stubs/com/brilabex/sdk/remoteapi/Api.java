package com.brilabex.sdk.remoteapi;

import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.RemoteException;
import android.util.Base64;

import com.brilabex.sdk.remoteapi.events.ApiEvents;
import com.brilabex.sdk.remoteapi.exception.GeneralException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Brilabex navigation app's remote API: keeps what it is told and answers from
 * that; no real navigation app runs here. connect() binds at once and calls back
 * onServiceConnected; show() starts the "app" (EVENT_APP_STARTED) and endApplication() ends it
 * (EVENT_APP_EXIT); events go to the callback once registerCallback() was called. The device's
 * position is Android's last known GPS fix.
 */
public class Api
{
    private static Api sInstance;
    private static boolean sAppRunning;
    private static final Map<String, byte[]> sFiles = new HashMap<>();

    private final Context mContext;
    private final String mPackage;
    private final String mServiceName;
    private final ApiCallback mCallback;
    /** The bound service; null while disconnected (read by reflection by the app). */
    private ComponentName mService;
    private boolean mRegistered;

    private Api(Context context, String pkg, String service, ApiCallback callback)
    {
        mContext = context;
        mPackage = pkg;
        mServiceName = service;
        mCallback = callback;
    }

    public static synchronized Api init(Context context, String pkg, String service, ApiCallback callback)
    {
        sInstance = new Api(context, pkg, service, callback);
        return sInstance;
    }

    public static synchronized Api getInstance()
    {
        return sInstance;
    }

    public void connect()
    {
        mService = new ComponentName(mPackage, mServiceName);
        mCallback.onServiceConnected();
    }

    public void disconnect()
    {
        if (mService == null)
            return;
        mService = null;
        mRegistered = false;
        mCallback.onServiceDisconnected();
    }

    public void registerCallback() throws RemoteException
    {
        if (mService == null)
            throw new RemoteException("Not connected to " + mPackage);
        mRegistered = true;
    }

    public boolean isAppRunning() throws RemoteException
    {
        if (mService == null)
            throw new RemoteException("Not connected to " + mPackage);
        return sAppRunning;
    }

    public void show(boolean restart) throws RemoteException
    {
        if (mService == null)
            throw new RemoteException("Not connected to " + mPackage);
        sAppRunning = true;
        fireEvent(ApiEvents.EVENT_APP_STARTED, null);
    }

    public static boolean isApplicationRunning(int timeout) throws GeneralException
    {
        return sAppRunning;
    }

    public static void endApplication(int timeout) throws GeneralException
    {
        if (!sAppRunning)
            throw new GeneralException("Application is not running");
        sAppRunning = false;
        ApiNavigation.clearRoute();
        fireEvent(ApiEvents.EVENT_APP_EXIT, null);
    }

    /** Stores the Base64 content under path and returns the path it was stored at. */
    public static String importFile(String base64, String path, boolean overwrite) throws GeneralException
    {
        try
        {
            byte[] content = Base64.decode(base64, Base64.DEFAULT);
            synchronized (sFiles)
            {
                sFiles.put(path, content);
            }
            return path;
        } catch (IllegalArgumentException e)
        {
            throw new GeneralException("Invalid file content: " + e.getMessage());
        }
    }

    static byte[] importedFile(String path)
    {
        synchronized (sFiles)
        {
            return sFiles.get(path);
        }
    }

    static void fireEvent(int event, String data)
    {
        Api api = getInstance();
        if (api != null && api.mService != null && api.mRegistered)
            api.mCallback.onEvent(event, data);
    }

    static Context context()
    {
        Api api = getInstance();
        return api == null ? null : api.mContext;
    }

    /** The device's last known GPS fix, or null. */
    static Location lastFix()
    {
        Context context = context();
        if (context == null)
            return null;
        try
        {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return lm == null ? null : lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e)
        {
            return null;
        }
    }
}
