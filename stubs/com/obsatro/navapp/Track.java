package com.obsatro.navapp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Stand-in for the NavApp client SDK's track: named value arrays (LATITUDE_VALUES and
 * LONGITUDE_VALUES in micro-degrees) that TripManager plans a trip along.
 */
public class Track
{
    private final Map<String, JSONArray> mAttributes = new HashMap<>();

    public void setAttributeJSONArray(String name, JSONArray values)
    {
        mAttributes.put(name, values);
    }

    JSONArray getAttributeJSONArray(String name)
    {
        return mAttributes.get(name);
    }
}
