package com.fs.navigation.brilabex.model;

/**
 * One shape point of a road, in Brilabex integer coordinates (degrees scaled by 100000).
 */
public class PointBrilabex {
    private int lon;
    private int lat;

    public PointBrilabex(int lon, int lat) {
        this.lon = lon;
        this.lat = lat;
    }
}
