package com.garmin.android.fleet.api;

/**
 * Stand-in for the Garmin Fleet API's trip point: a position that is a destination (a stop) or a
 * shaping point the route passes through.
 */
public class TripPoint
{
    public enum TripPointType
    {
        DESTINATION, SHAPING
    }

    private final SemicirclePoint mLocation;
    private final TripPointType mType;

    public TripPoint(SemicirclePoint location)
    {
        this(location, TripPointType.DESTINATION);
    }

    public TripPoint(SemicirclePoint location, TripPointType type)
    {
        mLocation = location;
        mType = type;
    }

    public SemicirclePoint getLocation()
    {
        return mLocation;
    }
}
