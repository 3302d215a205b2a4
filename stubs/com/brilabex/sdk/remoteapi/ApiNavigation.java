package com.brilabex.sdk.remoteapi;

import android.location.Location;

import com.brilabex.sdk.remoteapi.events.ApiEvents;
import com.brilabex.sdk.remoteapi.exception.GeneralException;
import com.brilabex.sdk.remoteapi.exception.GpsException;
import com.brilabex.sdk.remoteapi.exception.NavigationException;
import com.brilabex.sdk.remoteapi.model.GpsPosition;
import com.brilabex.sdk.remoteapi.model.WayPoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Brilabex remote navigation API: keeps the route it is told to navigate and
 * answers the route status from it and the device's last GPS fix (coordinates are degrees *
 * 100000, x = longitude). No real navigation app runs here.
 */
public class ApiNavigation
{
    /** Used for the arrival times, as no real routing runs here. */
    private static final double AVERAGE_SPEED_MPS = 60 / 3.6;

    /** One stop of the navigated route. */
    static final class Stop
    {
        final int lon;
        final int lat;
        final String type;

        Stop(int lon, int lat, String type)
        {
            this.lon = lon;
            this.lat = lat;
            this.type = type;
        }
    }

    private static List<Stop> sRoute;
    private static int sRouteCount;

    public static void startNavigation(WayPoint wayPoint, int flags, boolean computeOnly, int timeout) throws NavigationException
    {
        if (wayPoint == null)
            throw new NavigationException("No destination");
        setRoute(Collections.singletonList(new Stop(wayPoint.getLocation().getX(), wayPoint.getLocation().getY(), "finish")));
    }

    public static void stopNavigation(int timeout) throws GeneralException
    {
        clearRoute();
    }

    public static GpsPosition getActualGpsPosition(boolean lastValid, int timeout) throws GpsException
    {
        Location fix = Api.lastFix();
        if (fix == null)
            throw new GpsException("No GPS fix");
        return new GpsPosition((int) Math.round(fix.getLongitude() * 100000), (int) Math.round(fix.getLatitude() * 100000));
    }

    /** Navigates the route in a file given to Api.importFile; its stops are not read here. */
    public static String loadComputedRoute(String importedPath, int timeout) throws GeneralException
    {
        if (Api.importedFile(importedPath) == null)
            throw new GeneralException("No imported file " + importedPath);
        setRoute(new ArrayList<Stop>());
        synchronized (ApiNavigation.class)
        {
            return "computed_" + sRouteCount;
        }
    }

    public static String getRouteStatus(int timeout) throws GeneralException
    {
        List<Stop> route;
        synchronized (ApiNavigation.class)
        {
            route = sRoute;
        }
        if (route == null)
            throw new GeneralException("No route is navigated");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Location fix = Api.lastFix();
        try
        {
            JSONArray waypoints = new JSONArray();
            double remaining = 0;
            if (!route.isEmpty())
            {
                int lon = fix != null ? (int) Math.round(fix.getLongitude() * 100000) : route.get(0).lon;
                int lat = fix != null ? (int) Math.round(fix.getLatitude() * 100000) : route.get(0).lat;
                // Stops before the one nearest to the position count as passed.
                int next = 0;
                for (int i = 1; i < route.size(); i++)
                    if (distance(lon, lat, route.get(i)) < distance(lon, lat, route.get(next)))
                        next = i;
                for (int i = 0; i < route.size(); i++)
                {
                    Stop stop = route.get(i);
                    if (i >= next)
                    {
                        remaining += distance(lon, lat, stop);
                        lon = stop.lon;
                        lat = stop.lat;
                    }
                    long seconds = i >= next ? Math.round(remaining / AVERAGE_SPEED_MPS) : 0;
                    JSONObject status = new JSONObject()
                            .put("distanceRemaining", i >= next ? Math.round(remaining) : 0)
                            .put("timeRemaining", seconds)
                            .put("estimatedTimeArrival", format.format(new Date(System.currentTimeMillis() + seconds * 1000)));
                    waypoints.put(new JSONObject().put("lon", stop.lon).put("lat", stop.lat).put("type", stop.type)
                            .put("realtimeStatus", status));
                }
            }
            return new JSONObject().put("distanceRemaining", Math.round(remaining))
                    .put("timeRemaining", Math.round(remaining / AVERAGE_SPEED_MPS))
                    .put("waypoints", waypoints).toString();
        } catch (JSONException e)
        {
            throw new GeneralException(e.getMessage());
        }
    }

    static void setRoute(List<Stop> route)
    {
        synchronized (ApiNavigation.class)
        {
            sRoute = new ArrayList<>(route);
            sRouteCount++;
        }
        Api.fireEvent(ApiEvents.EVENT_ROUTE_COMPUTED, null);
    }

    static synchronized void clearRoute()
    {
        sRoute = null;
    }

    private static float distance(int lon, int lat, Stop stop)
    {
        float[] result = new float[1];
        Location.distanceBetween(lat / 100000.0, lon / 100000.0, stop.lat / 100000.0, stop.lon / 100000.0, result);
        return result[0];
    }
}
