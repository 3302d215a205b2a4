package com.obsatro.navapp;

import org.json.JSONObject;

/**
 * Stand-in for the NavApp client SDK's routeable: a position in degrees, with the address the
 * geocoder found for it (null for a position made by the client).
 */
public class Routeable
{
    public interface Listener
    {
        void onRoutable(Routeable routeable);
    }

    /** Address fields (street, house_number, postal_code, city, country) as JSON. */
    public static final class Address
    {
        private final JSONObject mAddress;

        Address(JSONObject address)
        {
            mAddress = address;
        }

        public JSONObject getAddress()
        {
            return mAddress;
        }

        @Override
        public String toString()
        {
            return mAddress.toString();
        }
    }

    private final double mLatitude;
    private final double mLongitude;
    private final Address mAddress;

    public Routeable(double latitude, double longitude, Address address)
    {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress = address;
    }

    public double getLatitude()
    {
        return mLatitude;
    }

    public double getLongitude()
    {
        return mLongitude;
    }

    public Address getAddress()
    {
        return mAddress;
    }

    @Override
    public String toString()
    {
        return "Routeable[" + mLatitude + ", " + mLongitude + (mAddress != null ? ", " + mAddress : "") + "]";
    }
}
