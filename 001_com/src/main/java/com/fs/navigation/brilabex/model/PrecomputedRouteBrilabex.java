package com.fs.navigation.brilabex.model;

import java.util.List;

/**
 * A precomputed route for import into Brilabex (sent as JSON): its geometry and its stations.
 */
public class PrecomputedRouteBrilabex {
    private PolygonBrilabex polygon;
    private List<StationBrilabex> stations;

    public PrecomputedRouteBrilabex(PolygonBrilabex polygon, List<StationBrilabex> stations) {
        this.polygon = polygon;
        this.stations = stations;
    }
}
