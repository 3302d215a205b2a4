package com.obsatro.navapp;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the NavApp client SDK's geocoder: answers, on a thread of its own, with the
 * addresses that the device's Geocoder finds for the position (an empty list when it finds none).
 * No NavApp runs here.
 */
public class GeoCoder
{
    public interface Listener
    {
        void onRouteables(List<Routeable> routeables);
    }

    private final Context mContext;

    public GeoCoder(Context context)
    {
        mContext = context;
    }

    public void getRouteableFromLocation(final double latitude, final double longitude, final int maxResults, final Listener listener)
    {
        new Thread(() -> {
            List<Routeable> routeables = new ArrayList<>();
            try
            {
                List<Address> found = new Geocoder(mContext).getFromLocation(latitude, longitude, maxResults);
                if (found != null)
                    for (Address address : found)
                        routeables.add(new Routeable(address.hasLatitude() ? address.getLatitude() : latitude,
                                address.hasLongitude() ? address.getLongitude() : longitude, new Routeable.Address(toJson(address))));
            } catch (IOException | IllegalArgumentException | JSONException e)
            {
                // The geocoder failed: the answer is an empty list.
            }
            listener.onRouteables(routeables);
        }, "NavApp GeoCoder").start();
    }

    private static JSONObject toJson(Address address) throws JSONException
    {
        return new JSONObject()
                .putOpt("street", address.getThoroughfare())
                .putOpt("house_number", address.getSubThoroughfare())
                .putOpt("postal_code", address.getPostalCode())
                .putOpt("city", address.getLocality())
                .putOpt("country", address.getCountryName());
    }
}
