package com.fs.navigation.brilabex.model;

/**
 * A point of a precomputed route: x is longitude, y latitude, both scaled by 100000.
 */
public class Point {
    private int x;
    private int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
