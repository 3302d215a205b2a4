/*
 * Waypoint with int coordinates, a type string and a nested realtime status, exposed only through
 * getters; no code here assigns the fields.
 */
package com.fs.navigation.brilabex.model;

public class WaypointsBrilabex {
    private RealtimeStatusBrilabex realtimeStatus;

    private int lon;

    private int lat;

    private String type;

    public int getLat() {
        return lat;
    }

    public int getLon() {
        return lon;
    }

    public RealtimeStatusBrilabex getRealtimeStatus() {
        return realtimeStatus;
    }

    public String getType() {
        return type;
    }
}
