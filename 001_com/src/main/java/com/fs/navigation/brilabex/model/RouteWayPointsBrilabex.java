/*
 * Top-level route payload with version "1.1" and route parts added through the live list that
 * getRouteParts returns.
 */
package com.fs.navigation.brilabex.model;

import java.util.ArrayList;
import java.util.List;

public class RouteWayPointsBrilabex {
    private String version = "1.1";

    private List<RoutePartsBrilabex> routeParts = new ArrayList<>();

    public List<RoutePartsBrilabex> getRouteParts() {
        return this.routeParts;
    }
}
