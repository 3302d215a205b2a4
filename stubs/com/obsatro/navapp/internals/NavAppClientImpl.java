package com.obsatro.navapp.internals;

import android.content.Context;

import com.obsatro.navapp.ErrorCallback;
import com.obsatro.navapp.GeoCoder;
import com.obsatro.navapp.LocationManager;
import com.obsatro.navapp.NavAppClient;
import com.obsatro.navapp.NavAppError;
import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.Track;
import com.obsatro.navapp.TripManager;

/**
 * Stand-in for the NavApp client SDK's client implementation: owns the trip and location managers
 * and the geocoder of this stand-in; using it after close() is reported to the ErrorCallback. No
 * NavApp runs here.
 */
public class NavAppClientImpl implements NavAppClient
{
    private final ErrorCallback mErrorCallback;
    private final TripManager mTripManager;
    private final LocationManager mLocationManager;
    private final GeoCoder mGeoCoder;
    private volatile boolean mClosed;

    public NavAppClientImpl(Context context, ErrorCallback errorCallback)
    {
        mErrorCallback = errorCallback;
        mTripManager = new TripManager(context);
        mLocationManager = new LocationManager(context, mTripManager);
        mGeoCoder = new GeoCoder(context);
    }

    @Override
    public Track makeTrack()
    {
        checkOpen();
        return new Track();
    }

    @Override
    public Routeable makeRouteable(double latitude, double longitude)
    {
        checkOpen();
        return new Routeable(latitude, longitude, null);
    }

    @Override
    public TripManager getTripManager()
    {
        checkOpen();
        return mTripManager;
    }

    @Override
    public LocationManager getLocationManager()
    {
        checkOpen();
        return mLocationManager;
    }

    @Override
    public GeoCoder getGeoCoder()
    {
        checkOpen();
        return mGeoCoder;
    }

    @Override
    public void close()
    {
        mClosed = true;
        mLocationManager.close();
        mTripManager.close();
    }

    private void checkOpen()
    {
        if (mClosed)
            mErrorCallback.onError(new NavAppError(new IllegalStateException("NavAppClient is closed")));
    }
}
