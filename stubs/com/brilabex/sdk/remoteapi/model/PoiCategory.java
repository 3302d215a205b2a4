package com.brilabex.sdk.remoteapi.model;

/**
 * Stand-in for the Brilabex SDK's POI category model: a name and its marker icon.
 */
public class PoiCategory
{
    private final String mName;
    private final String mIcon;

    public PoiCategory(String name, String icon)
    {
        mName = name;
        mIcon = icon;
    }

    public String getName()
    {
        return mName;
    }
}
