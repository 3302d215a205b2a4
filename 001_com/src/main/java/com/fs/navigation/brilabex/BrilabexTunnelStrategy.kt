/*
 * Turns a tunnel into Brilabex itinerary route parts. The tunnel is cut to the current location
 * and given a start offset, and sections with inner via points are split at every non-regular
 * point. Each resulting section becomes one route part, with from and to waypoints taken from its
 * first and last points. Sections of three or more points also get a fixed road of all their
 * points, with itinerary editing switched off.
 */
package com.fs.navigation.brilabex

import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navigation.base.PointType
import com.fs.navigation.base.Tunnel
import com.fs.navigation.base.TunnelExporter
import com.fs.navigation.base.TunnelSection
import com.fs.navigation.base.TunnelStrategyAdapter
import com.fs.navigation.brilabex.model.RoadBrilabex
import com.fs.navigation.brilabex.model.RoutePartsBrilabex
import com.fs.navigation.brilabex.model.RouteWayPointsBrilabex
import com.fs.navigation.brilabex.model.WaypointFromBrilabex
import com.fs.navigation.util.NaviUtil

const val ROUTE_FINISH_POINT_TAG = "finish"
const val ROUTE_VIA_POINT_TAG = "via"

/**
 * Offset passed to NaviUtil.tunnelStartOffset when the tunnel start is adjusted near the current
 * location.
 */
private const val START_TUNNEL_OFFSET_IN_METERS = 1000

class BrilabexTunnelStrategy(tunnelExporter: TunnelExporter?):
    TunnelStrategyAdapter<RouteWayPointsBrilabex>(tunnelExporter) {

    override fun type(): MapType = MapType.BRILABEX

    override fun preparePointsForTunnel(tunnel: Tunnel, currentLocation: MapsGeocordinate?) {
        NaviUtil.cutTunnelToCurrentLocation(tunnel, currentLocation)
        NaviUtil.tunnelStartOffset(tunnel, currentLocation, START_TUNNEL_OFFSET_IN_METERS)
    }

    /**
     * Replaces tunnel.sections with the split list, so the caller's tunnel is modified. Sections
     * of one or two points still get a road, but it is empty. first() and last() throw on a
     * section with no points.
     */
    override fun prepareTunnelModel(tunnel: Tunnel): RouteWayPointsBrilabex {
        val routeWayPointsBrilabex = RouteWayPointsBrilabex()
        tunnel.sections = splitSectionsByViaPoints(tunnel.sections)

        for (i in tunnel.sections.indices) {
            val routeParts = RoutePartsBrilabex()

            val roadBrilabex = RoadBrilabex()

            val needToAddPointCondition = tunnel.sections[i].points.size > 2
            if (needToAddPointCondition) {
                tunnel.sections[i].points.forEach { point ->
                    roadBrilabex.addPoint((point.geocordinate.latitude * 100000.0).toInt(),
                        (point.geocordinate.longitude * 100000.0).toInt())
                }
            }

            routeParts.roads.add(roadBrilabex)

            // Only sections that received road points lock the itinerary against edits.
            if (roadBrilabex.points.size > 0) {
                routeParts.directives.setAllowItineraryEdit(false)
            }

            val firstSectionPoint = tunnel.sections[i].points.first()
            routeParts.setWaypointFrom(WaypointFromBrilabex().apply {
                lat = (firstSectionPoint.geocordinate.latitude * 100000.0).toInt()
                lon = (firstSectionPoint.geocordinate.longitude * 100000.0).toInt()
                type = mapToBrilabexType(firstSectionPoint.type)

            })

            val lastSectionPoint = tunnel.sections[i].points.last()
            routeParts.setWaypointTo(WaypointFromBrilabex().apply {
                lat = (lastSectionPoint.geocordinate.latitude * 100000.0).toInt()
                lon = (lastSectionPoint.geocordinate.longitude * 100000.0).toInt()
                type = mapToBrilabexType(lastSectionPoint.type)
            })

            routeWayPointsBrilabex.routeParts.add(routeParts)
        }

        return routeWayPointsBrilabex
    }

    // Splits sections that contain inner via points into sections between consecutive non-regular points
    private fun splitSectionsByViaPoints(sections: List<TunnelSection>): List<TunnelSection> {
        val newSections = mutableListOf<TunnelSection>()
        for (section in sections) {
            val isSingleRoadSection = if (section.points.size > 2) {
                section.points.subList(1, section.points.size - 1).any { it.type == PointType.VIA }
            } else {
                false
            }

            if (isSingleRoadSection) {
                val indexesSynchroPoints = section.points.mapIndexed { index, point ->
                    if (point.type == PointType.REGULAR) -1
                    else index
                }.filter { it >= 0 }

                for (i in 0 until indexesSynchroPoints.size - 1) {
                    val newSection = TunnelSection(
                        section.points.subList(indexesSynchroPoints[i], indexesSynchroPoints[i + 1] + 1)
                    )
                    newSections.add(newSection)
                }
            } else {
                newSections.add(section)
            }
        }

        return newSections
    }

    /**
     * START is sent as a via point and REGULAR as an empty type; only FINISH gets the finish tag.
     */
    private fun mapToBrilabexType(type: PointType): String = when (type) {
        PointType.START -> ROUTE_VIA_POINT_TAG
        PointType.REGULAR -> ""
        PointType.VIA -> ROUTE_VIA_POINT_TAG
        PointType.FINISH -> ROUTE_FINISH_POINT_TAG
    }
}
