/*
 * Formats a JSON address object as a single-line postal address.
 */
package com.fs.navappclient_common;

import org.json.JSONException;
import org.json.JSONObject;

public class NavUntil {

    public static String getStringAddress(JSONObject address) {
        try {
            // Absent keys become empty strings, but their separators stay. For example, with only
            // city "Berlin" set, the result is " ,  Berlin, ".
            String houseNumber = address.has("house_number") ? address.getString("house_number") : "";
            String countryCode = address.has("country") ? address.getString("country") : "";
            String postal = address.has("postal_code") ? address.getString("postal_code") : "";
            String city = address.has("city") ? address.getString("city") : "";
            String street = address.has("street") ? address.getString("street") : "";
            return String.format("%s %s, %s %s, %s", street, houseNumber, postal, city, countryCode);
        } catch (JSONException e) {
            return null;
        }
    }
}
