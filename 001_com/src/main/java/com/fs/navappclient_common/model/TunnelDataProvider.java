/*
 * Gives a navigation target: a coordinate, its tunnel, and index lists per map type.
 */
package com.fs.navappclient_common.model;

import java.util.List;

public interface TunnelDataProvider {
    MapsGeocordinate getCoordinate();

    Tunnel getTunnel();

    List<Integer> getIndices(MapType mapType);

    List<Integer> getViaIndices();
}
