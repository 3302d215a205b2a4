package com.fs.navappclient_common.model;

/**
 * A point on the map in degrees. Two points with the same longitude and latitude are equal.
 */
public class MapsGeocordinate {
    public double longitude;
    public double latitude;

    public MapsGeocordinate(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MapsGeocordinate)) return false;
        MapsGeocordinate other = (MapsGeocordinate) o;
        return Double.compare(longitude, other.longitude) == 0 && Double.compare(latitude, other.latitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(longitude) + Double.hashCode(latitude);
    }

    @Override
    public String toString() {
        return longitude + "," + latitude;
    }
}
