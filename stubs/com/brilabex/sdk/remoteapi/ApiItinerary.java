package com.brilabex.sdk.remoteapi;

import com.brilabex.sdk.remoteapi.exception.GeneralException;
import com.brilabex.sdk.remoteapi.model.StopOffPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Brilabex remote itinerary API: keeps the itineraries it is given by name and
 * hands the chosen one to ApiNavigation as the navigated route. No real navigation app runs here.
 */
public class ApiItinerary
{
    private static final Map<String, List<ApiNavigation.Stop>> sItineraries = new HashMap<>();

    /** Takes {"routeParts":[{"waypointFrom":{"lat","lon","type"},"waypointTo":{...}}, ...]}. */
    public static void addItinerary(String json, String name, int timeout) throws GeneralException
    {
        List<ApiNavigation.Stop> stops = new ArrayList<>();
        try
        {
            JSONArray parts = new JSONObject(json).getJSONArray("routeParts");
            for (int i = 0; i < parts.length(); i++)
            {
                JSONObject part = parts.getJSONObject(i);
                if (i == 0 && part.has("waypointFrom"))
                    stops.add(stop(part.getJSONObject("waypointFrom")));
                stops.add(stop(part.getJSONObject("waypointTo")));
            }
        } catch (JSONException e)
        {
            throw new GeneralException("Invalid itinerary: " + e.getMessage());
        }
        put(name, stops);
    }

    public static void addItinerary(ArrayList<StopOffPoint> points, String name, int timeout) throws GeneralException
    {
        List<ApiNavigation.Stop> stops = new ArrayList<>();
        for (int i = 0; i < points.size(); i++)
            stops.add(new ApiNavigation.Stop(points.get(i).getLongitude(), points.get(i).getLatitude(),
                    i == points.size() - 1 ? "finish" : "via"));
        put(name, stops);
    }

    /** Navigates the named itinerary from its stop at startIndex on. */
    public static void setRoute(String name, int startIndex, int timeout) throws GeneralException
    {
        List<ApiNavigation.Stop> stops;
        synchronized (sItineraries)
        {
            stops = sItineraries.get(name);
        }
        if (stops == null || startIndex < 0 || startIndex >= stops.size())
            throw new GeneralException("No itinerary " + name + " with stop " + startIndex);
        ApiNavigation.setRoute(stops.subList(startIndex, stops.size()));
    }

    public static void deleteItinerary(String name, int timeout) throws GeneralException
    {
        synchronized (sItineraries)
        {
            sItineraries.remove(name);
        }
    }

    private static void put(String name, List<ApiNavigation.Stop> stops) throws GeneralException
    {
        if (stops.isEmpty())
            throw new GeneralException("Empty itinerary " + name);
        synchronized (sItineraries)
        {
            sItineraries.put(name, stops);
        }
    }

    private static ApiNavigation.Stop stop(JSONObject point) throws JSONException
    {
        return new ApiNavigation.Stop(point.getInt("lon"), point.getInt("lat"), point.optString("type", "via"));
    }
}
