package com.brilabex.sdk.remoteapi.model;

/**
 * Stand-in for the Brilabex SDK's GPS position answer: the device's fix in degrees * 100000.
 */
public class GpsPosition
{
    private final int mLongitude;
    private final int mLatitude;

    public GpsPosition(int longitude, int latitude)
    {
        mLongitude = longitude;
        mLatitude = latitude;
    }

    public int getLongitude()
    {
        return mLongitude;
    }

    public int getLatitude()
    {
        return mLatitude;
    }
}
