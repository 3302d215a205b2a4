package com.fs.navigation.brilabex.model;

/**
 * Per-waypoint status reached through WaypointsBrilabex. Only the remaining distance and the
 * estimated arrival have getters.
 */
public class RealtimeStatusBrilabex {
    private String estimatedTimeArrival;

    private String timeArrival;

    private int timeRemaining;

    private String status;

    private int distanceRemaining;

    private boolean edited;

    public int getDistanceRemaining() {
        return distanceRemaining;
    }

    public String getEstimatedTimeArrival() {
        return estimatedTimeArrival;
    }
}
