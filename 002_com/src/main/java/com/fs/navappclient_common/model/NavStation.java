/*
 * Describes a stop by its coordinates, a tunnel and tunnel indices per map type.
 */
package com.fs.navappclient_common.model;

import java.util.List;

public interface NavStation {

    MapsGeocordinate getCoordinates();

    Tunnel getTunnel();

    List<Integer> getTunnelIndices(MapType mapType);
}
