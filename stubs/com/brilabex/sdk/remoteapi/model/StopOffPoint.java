package com.brilabex.sdk.remoteapi.model;

/**
 * Stand-in for the Brilabex SDK's itinerary stop: a position (degrees * 100000) with its address
 * and point type. Only what the stand-in API reads is kept.
 */
public class StopOffPoint
{
    private final int mLongitude;
    private final int mLatitude;
    private final String mAddress;
    private int mPointType;

    public StopOffPoint(boolean visited, boolean skipped, int pointType, int longitude, int latitude, int offset,
                        int id, String isoCode, String address, String caption)
    {
        mPointType = pointType;
        mLongitude = longitude;
        mLatitude = latitude;
        mAddress = address;
    }

    public void setPointType(int pointType)
    {
        mPointType = pointType;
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
