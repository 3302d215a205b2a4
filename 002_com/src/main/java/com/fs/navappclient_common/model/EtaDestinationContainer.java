/*
 * Holds one snapshot of a trip: destination coordinates, ETA, remaining distance and a readable
 * destination address. The constructor stores the numbers through the setters. Only when an
 * address object is given does it flatten that object into a comma-separated string; otherwise
 * destination stays null. EMPTY_CONTAINER, with eta -1, zero coordinates and distance, and no
 * destination, is the placeholder the provider stores whenever trip data is missing or unreadable.
 */
package com.fs.navappclient_common.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class EtaDestinationContainer {

    /**
     * One shared instance that all holders of the placeholder see. The field is not final, so
     * reassigning it changes what every later reader gets.
     */
    public static EtaDestinationContainer EMPTY_CONTAINER = new EtaDestinationContainer(0d, 0d, -1, null, 0);

    private double longitude;
    private double latitude;
    private long eta;
    private String destination;
    /**
     * Boxed, but the constructor always sets it, so the unboxing in getDistanceRemaining does not
     * meet null.
     */
    private Integer distanceRemaining;

    public EtaDestinationContainer(double longitude, double latitude, long eta, JSONObject address, int distanceRemaining) {
        this.setEta(eta);
        this.setLatitude(latitude);
        this.setLongitude(longitude);
        this.setDistanceRemaining(distanceRemaining);
        if (address != null) {
            this.setDestination(addAddressToMsg(address));
        }
    }

    /**
     * Appends each non-empty field followed by ", ", except country. When country is missing, a
     * trailing ", " remains. For example, street "Main" and city "Rome" give "Main, Rome, ".
     * Fields are read with optString, so a missing key counts as empty and never throws.
     */
    private String addAddressToMsg(JSONObject address) {
        StringBuilder addressStr = new StringBuilder();
        if (address != null) {
            if (!TextUtils.isEmpty(address.optString("street"))) {
                addressStr.append(address.optString("street"));
                addressStr.append(", ");
            }
            if (!TextUtils.isEmpty(address.optString("house_number"))) {
                addressStr.append(address.optString("house_number"));
                addressStr.append(", ");
            }
            if (!TextUtils.isEmpty(address.optString("postal_code"))) {
                addressStr.append(address.optString("postal_code"));
                addressStr.append(", ");
            }
            if (!TextUtils.isEmpty(address.optString("city"))) {
                addressStr.append(address.optString("city"));
                addressStr.append(", ");
            }
            if (!TextUtils.isEmpty(address.optString("country"))) {
                addressStr.append(address.optString("country"));
            }
        } else {
            addressStr.append("No address found");
        }
        return addressStr.toString();
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getEta() {
        return eta;
    }

    public void setEta(long eta) {
        this.eta = eta;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getDistanceRemaining() {
        return distanceRemaining;
    }

    public void setDistanceRemaining(int distanceRemaining) {
        this.distanceRemaining = distanceRemaining;
    }

    @Override
    public String toString() {
        return "EtaDestinationContainer{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", eta=" + eta +
                ", destination='" + destination + '\'' +
                ", distanceRemaining=" + distanceRemaining +
                '}';
    }
}
