package com.fs.navigation.brilabex.model;

/**
 * A stop of a precomputed route: the index of its point in the line string and its tag
 * ("START", "VIA" or "DEST").
 */
public class StationBrilabex {
    private int index;
    private String type;

    public StationBrilabex(int index, String type) {
        this.index = index;
        this.type = type;
    }
}
