package com.obsatro.navapp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NavApp client SDK's trip: a destination reached through waypoints, with the
 * listener types TripManager reports to.
 */
public class Trip
{
    public enum PlanResult
    {
        PLAN_OK, PLAN_FAILED
    }

    public interface PlanListener
    {
        void onTripPlanResult(Trip trip, PlanResult result);
    }

    public interface ProgressListener
    {
        /** eta is the arrival time in seconds since the epoch; distanceLeft is in meters. */
        void onTripProgress(Trip trip, long eta, int distanceLeft);

        void onTripArrival(Trip trip);
    }

    public interface Listener
    {
        void onTripActive(Trip trip);
    }

    private final Routeable mDestination;
    private final List<Routeable> mWaypoints;

    Trip(Routeable destination, List<Routeable> waypoints)
    {
        mDestination = destination;
        mWaypoints = new ArrayList<>(waypoints);
    }

    public Routeable getDestination()
    {
        return mDestination;
    }

    /** The waypoints, then the destination. */
    List<Routeable> stops()
    {
        List<Routeable> stops = new ArrayList<>(mWaypoints);
        stops.add(mDestination);
        return stops;
    }

    @Override
    public String toString()
    {
        return "Trip[to " + mDestination + " via " + mWaypoints.size() + " waypoints]";
    }
}
