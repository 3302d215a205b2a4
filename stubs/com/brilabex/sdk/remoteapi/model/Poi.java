package com.brilabex.sdk.remoteapi.model;

/**
 * Stand-in for the Brilabex SDK's POI model: a named, addressed position in a category.
 */
public class Poi
{
    private final Position mLocation;
    private final String mCategory;
    private final String mName;
    private final String mAddress;
    private final boolean mSearchAddress;

    public Poi(Position location, String category, String name, String address, boolean searchAddress)
    {
        mLocation = location;
        mCategory = category;
        mName = name;
        mAddress = address;
        mSearchAddress = searchAddress;
    }

    public Position getLocation()
    {
        return mLocation;
    }

    public String getCategory()
    {
        return mCategory;
    }

    public String getName()
    {
        return mName;
    }

    public String getAddress()
    {
        return mAddress;
    }
}
