package com.fs.navigation.brilabex.model;

import java.util.ArrayList;
import java.util.List;

public class RoadBrilabex {
    private List<PointBrilabex> points = new ArrayList<>();

    /**
     * Points keep insertion order. Coordinates are ints, as in WaypointsBrilabex.
     */
    public void addPoint(int lon, int lat) {
        this.points.add(new PointBrilabex(lon, lat));
    }

    public List<PointBrilabex> getPoints() {
        return points;
    }
}
