package com.fs.navigation.brilabex.model;

/**
 * End point of a route part, in Brilabex integer coordinates; type is "via", "finish" or empty.
 */
public class WaypointFromBrilabex {
    private int lon;
    private int lat;
    private String type;

    public int getLon() {
        return lon;
    }

    public void setLon(int lon) {
        this.lon = lon;
    }

    public int getLat() {
        return lat;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
