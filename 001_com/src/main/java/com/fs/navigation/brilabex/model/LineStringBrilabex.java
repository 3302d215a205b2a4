package com.fs.navigation.brilabex.model;

import java.util.List;

/**
 * The ordered points of a precomputed route.
 */
public class LineStringBrilabex {
    private List<Point> points;

    public LineStringBrilabex(List<Point> points) {
        this.points = points;
    }
}
