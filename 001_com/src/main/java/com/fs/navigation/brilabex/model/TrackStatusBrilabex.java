/*
 * Serializable tracking snapshot with visit and arrival-prediction counts, distances and remaining
 * time; only the waypoint list has a getter, and it stays null unless it is filled from outside
 * this class.
 */
package com.fs.navigation.brilabex.model;

import java.io.Serializable;
import java.util.List;

public class TrackStatusBrilabex implements Serializable {

    private String timeStamp;

    private int numUnvisited;

    private int numPredictedEarlyArrivals;

    private int numPredictedLateArrivals;

    private int numVisited;

    private int distanceRemaining;

    private int distancePassed;

    private int timeRemaining;

    private List<WaypointsBrilabex> waypoints;

    public List<WaypointsBrilabex> getWaypoints() {
        return waypoints;
    }
}
