/*
 * Holds one point of interest along a route and converts it to and from an Android Bundle. The
 * point keeps a Position plus category, name, address, and remaining time and distance.
 * writeBundle and readBundle use the same six keys. The location travels as an int array from
 * Position.toArray, and readBundle passes its first two entries to the constructor as lon and lat.
 */
package com.brilabex.sdk.remoteapi.model;

import android.os.Bundle;

public class PoiOnRoute
{
    /**
     * These keys are shared by writeBundle and readBundle; renaming one means bundles written with
     * the old key read back as defaults.
     */
    private static final String LOCATION = "location";
    private static final String CATEGORY = "category";
    private static final String NAME = "name";
    private static final String ADDRESS = "address";
    private static final String TIME_REMAINING = "time_remaining";
    private static final String DISTANCE_REMAINING = "distance_remaining";

    private Position Location;
    private String strCategory;
    private String strName;
    private String strAddress;
    private int timeRemaining;
    private int distanceRemaining;

    /**
     * The default constructor creates a Position, so getLocation and writeBundle can call toArray
     * on a fresh object. Text fields stay null and the numbers stay 0.
     */
    public PoiOnRoute()
    {
        Location = new Position();
    }

    public PoiOnRoute(int lon, int lat, String category, String name, String address, int timeRemaining, int distanceRemaining)
    {
        Location = new Position(lon, lat);
        this.strCategory = category;
        this.strName = name;
        this.strAddress = address;
        this.timeRemaining = timeRemaining;
        this.distanceRemaining = distanceRemaining;
    }

    public static Bundle writeBundle(PoiOnRoute poi)
    {
        // A null object maps to a null bundle, and readBundle maps a null bundle back to null.
        if (poi == null)
            return null;
        Bundle bundle = new Bundle();
        bundle.putIntArray(LOCATION, poi.getLocation().toArray());
        bundle.putString(CATEGORY, poi.getCategory());
        bundle.putString(NAME, poi.getName());
        bundle.putString(ADDRESS, poi.getAddress());
        bundle.putInt(TIME_REMAINING, poi.getTimeRemaining());
        bundle.putInt(DISTANCE_REMAINING, poi.getDistanceRemaining());
        return bundle;
    }

    public static PoiOnRoute readBundle(Bundle src)
    {
        if (src == null)
            return null;

        // Requires a "location" array with at least two entries; getIntArray returns null for a
        // missing key, and indexing then throws. Missing int keys read as 0 and missing strings as
        // null.
        int[] location = src.getIntArray(LOCATION);
        return new PoiOnRoute(location[0],
                location[1],
                src.getString(CATEGORY),
                src.getString(NAME),
                src.getString(ADDRESS),
                src.getInt(TIME_REMAINING),
                src.getInt(DISTANCE_REMAINING));
    }

    public String getCategory()
    {
        return strCategory;
    }

    public void setCategory(String category)
    {
        strCategory = category;
    }

    public String getName()
    {
        return strName;
    }

    public void setName(String name)
    {
        strName = name;
    }

    /**
     * Returns the stored Position itself, so callers see the object that setLocation last
     * installed.
     */
    public Position getLocation()
    {
        return Location;
    }

    public String getAddress()
    {
        return strAddress;
    }

    public void setAddress(String strAddress)
    {
        this.strAddress = strAddress;
    }

    /**
     * Replaces the Position object rather than changing it, so a Position returned earlier by
     * getLocation is not altered.
     */
    public void setLocation(int nX, int nY)
    {
        Location = new Position(nX, nY);
    }

    public int getTimeRemaining()
    {
        return timeRemaining;
    }

    public void setTimeRemaining(int timeRemaining)
    {
        this.timeRemaining = timeRemaining;
    }

    public int getDistanceRemaining()
    {
        return distanceRemaining;
    }

    public void setDistanceRemaining(int distanceRemaining)
    {
        this.distanceRemaining = distanceRemaining;
    }

    @Override
    public String toString()
    {
        // The location is printed through Position's own toString.
        return "PoiOnRoute [Location=" + Location + ", Category=" + strCategory + ", Name=" + strName + ", Address=" + strAddress + ", timeRemaining=" + timeRemaining
                + ", distanceRemaining=" + distanceRemaining + "]";
    }
}
