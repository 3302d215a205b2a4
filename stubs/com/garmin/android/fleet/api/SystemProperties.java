package com.garmin.android.fleet.api;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the Garmin Fleet API's system properties answer: named device properties.
 */
public class SystemProperties
{
    private final Map<String, String> mProperties = new TreeMap<>();

    SystemProperties put(String key, String value)
    {
        mProperties.put(key, value);
        return this;
    }

    String get(String key)
    {
        return mProperties.get(key);
    }

    public Set<String> getPropertyKeys()
    {
        return mProperties.keySet();
    }
}
