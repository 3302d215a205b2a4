/*
 * Holds a navigation snapshot: coordinates, an ETA, the remaining distance and a destination line.
 * The constructor stores the numbers through the setters and, when given a JSON address, flattens
 * it into one comma-separated string with addAddressToMsg; toString prints every field.
 */
package com.fs.navappclient_common.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class EtaDestinationContainer {
    /**
     * Shared placeholder with zero coordinates and distance, an ETA of -1 and a null destination;
     * the field is not final and the object has setters, so reassigning it or calling a setter on
     * it changes it for every user.
     */
    public static EtaDestinationContainer EMPTY_CONTAINER = new EtaDestinationContainer(0, 0, -1, null, 0);
    private double longitude;
    private double latitude;
    private long eta;
    private String destination;
    /**
     * Boxed, but the constructor always sets it from an int, so getDistanceRemaining can unbox it
     * without a null check.
     */
    private Integer distanceRemaining;

    public EtaDestinationContainer(double longitude, double latitude, long eta, JSONObject address, int distanceRemaining) {
        this.setEta(eta);
        this.setLatitude(latitude);
        this.setLongitude(longitude);
        this.setDistanceRemaining(distanceRemaining);
        // A null address leaves destination null instead of giving it any text.
        if (address != null) {
            this.setDestination(addAddressToMsg(address));
        }
    }

    /**
     * Appends each non-empty part in the order street, house number, postal code, city, country,
     * with ", " after each part except country; optString yields an empty string for missing keys,
     * so those are skipped. Example: street "Main Street", house_number "5" and city "Lyon", with
     * nothing else, give "Main Street, 5, Lyon, ", keeping the trailing separator because no
     * country follows.
     */
    private String addAddressToMsg(JSONObject address) {
        StringBuilder sb = new StringBuilder();
        if (address != null) {
            if (!TextUtils.isEmpty(address.optString("street"))) {
                sb.append(address.optString("street"));
                sb.append(", ");
            }
            if (!TextUtils.isEmpty(address.optString("house_number"))) {
                sb.append(address.optString("house_number"));
                sb.append(", ");
            }
            if (!TextUtils.isEmpty(address.optString("postal_code"))) {
                sb.append(address.optString("postal_code"));
                sb.append(", ");
            }
            if (!TextUtils.isEmpty(address.optString("city"))) {
                sb.append(address.optString("city"));
                sb.append(", ");
            }
            if (!TextUtils.isEmpty(address.optString("country"))) {
                sb.append(address.optString("country"));
            }
        } else {
            sb.append("No address found");
        }
        return sb.toString();
    }
    public String getDestination() {
        return destination;
    }

    public int getDistanceRemaining() {
        return distanceRemaining;
    }

    public long getEta() {
        return eta;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDistanceRemaining(int distanceRemaining) {
        this.distanceRemaining = distanceRemaining;
    }

    public void setEta(long eta) {
        this.eta = eta;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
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
