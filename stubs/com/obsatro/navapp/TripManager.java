package com.obsatro.navapp;

import android.content.Context;
import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the NavApp client SDK's trip manager: a planned trip becomes the active trip (a
 * "preview" track does not), the plan result is reported at once, and progress (remaining
 * distance and arrival time) is reported from the device's GPS fixes until arrival. No NavApp
 * runs here; there is no real routing, distances are straight legs.
 */
public class TripManager
{
    /** Used for the arrival time, as no real routing runs here. */
    private static final double AVERAGE_SPEED_MPS = 60 / 3.6;
    private static final float ARRIVAL_METERS = 50;

    private final Context mContext;
    private final List<Trip.ProgressListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile Trip mActiveTrip;

    public TripManager(Context context)
    {
        mContext = context;
    }

    /** Plans along the track's LATITUDE_VALUES/LONGITUDE_VALUES (micro-degrees) to its last point. */
    public void planTrip(Track track, JSONObject criteria, Trip.PlanListener listener)
    {
        JSONArray latitudes = track.getAttributeJSONArray("LATITUDE_VALUES");
        JSONArray longitudes = track.getAttributeJSONArray("LONGITUDE_VALUES");
        if (latitudes == null || longitudes == null || latitudes.length() == 0 || latitudes.length() != longitudes.length())
        {
            listener.onTripPlanResult(null, Trip.PlanResult.PLAN_FAILED);
            return;
        }
        List<Routeable> points = new ArrayList<>();
        for (int i = 0; i < latitudes.length(); i++)
            points.add(new Routeable(latitudes.optDouble(i) / 1e6, longitudes.optDouble(i) / 1e6, null));
        Routeable destination = points.remove(points.size() - 1);
        plan(new Trip(destination, points), !"preview".equals(criteria.optString("planning_state")), listener);
    }

    public void planTrip(Routeable destination, Trip.PlanListener listener)
    {
        planTrip(destination, Collections.<Routeable>emptyList(), listener);
    }

    public void planTrip(Routeable destination, List<Routeable> waypoints, Trip.PlanListener listener)
    {
        if (destination == null)
            listener.onTripPlanResult(null, Trip.PlanResult.PLAN_FAILED);
        else
            plan(new Trip(destination, waypoints), true, listener);
    }

    public void registerTripProgressListener(Trip.ProgressListener listener)
    {
        mListeners.add(listener);
    }

    public void unregisterTripListener(Trip.ProgressListener listener)
    {
        mListeners.remove(listener);
    }

    /** Tells the listener the active trip (null when none). */
    public void getActiveTrip(Trip.Listener listener)
    {
        listener.onTripActive(mActiveTrip);
    }

    private void plan(Trip trip, boolean activate, Trip.PlanListener listener)
    {
        if (activate)
            mActiveTrip = trip;
        listener.onTripPlanResult(trip, Trip.PlanResult.PLAN_OK);
        if (activate)
            onLocation(LocationManager.lastFix(mContext));
    }

    /** Reports progress of the active trip from a GPS fix, or its arrival. */
    void onLocation(Location fix)
    {
        Trip trip = mActiveTrip;
        if (trip == null || fix == null)
            return;
        List<Routeable> stops = trip.stops();
        // Stops before the one nearest to the position count as passed.
        int next = 0;
        for (int i = 1; i < stops.size(); i++)
            if (distance(fix.getLatitude(), fix.getLongitude(), stops.get(i)) < distance(fix.getLatitude(), fix.getLongitude(), stops.get(next)))
                next = i;
        double meters = 0;
        double latitude = fix.getLatitude();
        double longitude = fix.getLongitude();
        for (int i = next; i < stops.size(); i++)
        {
            meters += distance(latitude, longitude, stops.get(i));
            latitude = stops.get(i).getLatitude();
            longitude = stops.get(i).getLongitude();
        }
        if (distance(fix.getLatitude(), fix.getLongitude(), trip.getDestination()) <= ARRIVAL_METERS)
        {
            mActiveTrip = null;
            for (Trip.ProgressListener listener : mListeners)
                listener.onTripArrival(trip);
            return;
        }
        long eta = System.currentTimeMillis() / 1000 + Math.round(meters / AVERAGE_SPEED_MPS);
        for (Trip.ProgressListener listener : mListeners)
            listener.onTripProgress(trip, eta, (int) Math.round(meters));
    }

    /** Ends the updates; called when the client closes. */
    public void close()
    {
        mListeners.clear();
        mActiveTrip = null;
    }

    private static float distance(double latitude, double longitude, Routeable to)
    {
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, to.getLatitude(), to.getLongitude(), result);
        return result[0];
    }
}
