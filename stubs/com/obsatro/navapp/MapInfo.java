package com.obsatro.navapp;

import org.json.JSONObject;

/**
 * Stand-in for the NavApp client SDK's map info: the installed map's details as JSON.
 */
public class MapInfo
{
    public interface Listener
    {
        void onMapInfo(MapInfo info);
    }

    private final JSONObject mInfo;

    public MapInfo(JSONObject info)
    {
        mInfo = info;
    }

    public JSONObject getMapInfo()
    {
        return mInfo;
    }

    @Override
    public String toString()
    {
        return mInfo.toString();
    }
}
