package com.obsatro.navapp;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the NavApp client SDK's location manager: passes the device's GPS fixes (Android's
 * location service) on to the current-location listeners and the trip manager, and keeps the
 * location it is told to display. No NavApp runs here.
 */
public class LocationManager
{
    public enum DisplayLocationResult
    {
        DISPLAYED, FAILED
    }

    public interface DisplayLocationListener
    {
        void onDisplayLocationResult(DisplayLocationResult result);
    }

    private final Context mContext;
    private final TripManager mTripManager;
    private final List<Routeable.Listener> mListeners = new CopyOnWriteArrayList<>();
    private final LocationListener mUpdates = this::onLocation;
    private volatile Routeable mDisplayed;

    public LocationManager(Context context, TripManager tripManager)
    {
        mContext = context;
        mTripManager = tripManager;
        try
        {
            system(context).requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 0, 0, mUpdates, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e)
        {
            // No location permission or no GPS provider: listeners get no updates.
        }
    }

    /** Registers the listener and tells it the last fix at once, if there is one. */
    public void registerCurrentLocationListener(Routeable.Listener listener)
    {
        mListeners.add(listener);
        getCurrentLocation(listener);
    }

    /** Tells the listener the last fix, if there is one. */
    public void getCurrentLocation(Routeable.Listener listener)
    {
        Location fix = lastFix(mContext);
        if (fix != null)
            listener.onRoutable(new Routeable(fix.getLatitude(), fix.getLongitude(), null));
    }

    public void unregisterCurrentLocationListener(Routeable.Listener listener)
    {
        mListeners.remove(listener);
    }

    public void displayLocation(Routeable location, String label, DisplayLocationListener listener)
    {
        mDisplayed = location;
        listener.onDisplayLocationResult(location != null ? DisplayLocationResult.DISPLAYED : DisplayLocationResult.FAILED);
    }

    /** Ends the updates; called when the client closes. */
    public void close()
    {
        system(mContext).removeUpdates(mUpdates);
        mListeners.clear();
    }

    private void onLocation(Location fix)
    {
        Routeable routeable = new Routeable(fix.getLatitude(), fix.getLongitude(), null);
        for (Routeable.Listener listener : mListeners)
            listener.onRoutable(routeable);
        mTripManager.onLocation(fix);
    }

    /** The device's last known GPS fix, or null. */
    static Location lastFix(Context context)
    {
        try
        {
            return system(context).getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e)
        {
            return null;
        }
    }

    private static android.location.LocationManager system(Context context)
    {
        return (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
