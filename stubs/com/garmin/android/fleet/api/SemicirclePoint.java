package com.garmin.android.fleet.api;

/**
 * Stand-in for the Garmin Fleet API's position in semicircles (2^31 semicircles = 180 degrees).
 */
public class SemicirclePoint
{
    private static final double SEMICIRCLES_PER_DEGREE = 2147483648.0 / 180.0;

    private final int mLatitude;
    private final int mLongitude;

    public SemicirclePoint(int latitude, int longitude)
    {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public static SemicirclePoint fromDegrees(double latitude, double longitude)
    {
        return new SemicirclePoint(degreesToSemicircles(latitude), degreesToSemicircles(longitude));
    }

    /** 180 degrees wraps to -2^31, the same meridian as -180. */
    public static int degreesToSemicircles(double degrees)
    {
        return (int) Math.round(degrees * SEMICIRCLES_PER_DEGREE);
    }

    public static double semicirclesToDegrees(int semicircles)
    {
        return semicircles / SEMICIRCLES_PER_DEGREE;
    }

    public int getLatitude()
    {
        return mLatitude;
    }

    public int getLongitude()
    {
        return mLongitude;
    }

    @Override
    public String toString()
    {
        return "SemicirclePoint(" + semicirclesToDegrees(mLatitude) + ", " + semicirclesToDegrees(mLongitude) + ")";
    }
}
