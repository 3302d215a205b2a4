package com.fs.navigation.brilabex.model;

/**
 * The geometry of a precomputed route: one line string.
 */
public class PolygonBrilabex {
    private LineStringBrilabex lineString;

    public PolygonBrilabex(LineStringBrilabex lineString) {
        this.lineString = lineString;
    }
}
