/*
 * One route part: default directives from the no-argument DirectivesBrilabex constructor, a road
 * list that starts empty, and from and to waypoints that stay null until set; both ends use the
 * WaypointFromBrilabex type.
 */
package com.fs.navigation.brilabex.model;

import java.util.ArrayList;
import java.util.List;

public class RoutePartsBrilabex {
    private DirectivesBrilabex directives = new DirectivesBrilabex();

    private List<RoadBrilabex> roads = new ArrayList<>();

    private WaypointFromBrilabex waypointFrom;

    private WaypointFromBrilabex waypointTo;

    public DirectivesBrilabex getDirectives() {
        return this.directives;
    }

    /**
     * Returns the live list, so roads are added by mutating it.
     */
    public List<RoadBrilabex> getRoads() {
        return this.roads;
    }

    public WaypointFromBrilabex getWaypointFrom() {
        return waypointFrom;
    }

    public WaypointFromBrilabex getWaypointTo() {
        return waypointTo;
    }

    public void setWaypointFrom(WaypointFromBrilabex waypointFrom) {
        this.waypointFrom = waypointFrom;
    }

    public void setWaypointTo(WaypointFromBrilabex waypointTo) {
        this.waypointTo = waypointTo;
    }
}
