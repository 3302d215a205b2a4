package com.brilabex.sdk.remoteapi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.brilabex.sdk.remoteapi.exception.InvalidLocationException;
import com.brilabex.sdk.remoteapi.model.Position;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the Brilabex remote location API: answers with the address that the device's
 * Geocoder gives for the position (x = longitude, y = latitude, degrees * 100000), or null. No
 * real navigation app runs here.
 */
public class ApiLocation
{
    public static String getLocationAddressInfo(Position position, int timeout) throws InvalidLocationException
    {
        double lon = position.getX() / 100000.0;
        double lat = position.getY() / 100000.0;
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180)
            throw new InvalidLocationException("Invalid location " + lat + ", " + lon);
        Context context = Api.context();
        if (context == null)
            return null;
        try
        {
            List<Address> found = new Geocoder(context).getFromLocation(lat, lon, 1);
            if (found == null || found.isEmpty())
                return null;
            Address address = found.get(0);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
                text.append(i > 0 ? ", " : "").append(address.getAddressLine(i));
            return text.toString();
        } catch (IOException e)
        {
            return null;
        }
    }
}
