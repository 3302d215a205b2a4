/*
 * Builds navigation tunnels, each a list of sections of typed geographic points, from waypoint
 * data, then reshapes them in place. getFirstTunnelIndices and collectViaIndices give per-waypoint
 * index lists. buildPointArrays shifts those lists while packing each waypoint and its tunnel
 * coordinates into per-section latitude and longitude lists. createTunnels turns those lists into
 * a Tunnel, typing points START, VIA, FINISH or REGULAR. trimTunnelToPosition, trimTunnelAhead,
 * densifyTunnel and thinTunnel then replace tunnel.sections or their point lists, all measuring
 * with the same haversine distance in meters.
 */
package app.navi.tunnel

import android.content.Context
import android.os.Build
import app.util.AppHelper
import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.TunnelDataProvider as Waypoint
import com.fs.navappclient_common.model.MapsGeocordinate
import eu.zalvelin.fs.commons.logger.LogFacade
import io.sentry.Sentry
import navigation.api.Tunnel
import navigation.api.TunnelPoint
import navigation.api.TunnelPointType
import navigation.api.TunnelSection
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object NaviUtil {
    /**
     * Parallel per-section lists built by buildPointArrays: latitudes[s][p] and longitudes[s][p]
     * give point p of section s, while indices[s] and via[s] hold positions within that section's
     * point list, in the layout createTunnels expects.
     */
    data class TunnelPoints(
        val latitudes: MutableList<MutableList<Double>>,
        val longitudes: MutableList<MutableList<Double>>,
        val indices: MutableList<MutableList<Int>>,
        val via: MutableList<MutableList<Int>>
    )

    /**
     * Makes one TunnelSection per entry of latitudes, so longitudes must have at least the same
     * shape. A section whose index list is missing or empty keeps every point; otherwise only
     * START, VIA and FINISH points plus listed regular positions survive. Example: a middle
     * section of five points with indices [2] and no via list keeps points 0 and 4 as VIA and
     * point 2 as REGULAR.
     */
    @JvmStatic
    fun createTunnels(latitudes: MutableList<MutableList<Double>>, longitudes: MutableList<MutableList<Double>>, tunnelIndices: List<List<Int>>, tunnelViaIndices: List<List<Int>?>): Tunnel {
        val sections = ArrayList<TunnelSection>()

        repeat(latitudes.size) { sectionNum ->
            val sectionIndices = tunnelIndices.getOrNull(sectionNum)
            val tunnelVia = tunnelViaIndices.getOrNull(sectionNum)

            val points = ArrayList<TunnelPoint>()
            repeat(latitudes[sectionNum].size) { pointNum ->
                val pointType = when {
                    //last point of section
                    pointNum == latitudes[sectionNum].size - 1 ->
                        //last point of a section is a via point, except in the last section
                        if (sectionNum == latitudes.size - 1) TunnelPointType.FINISH else TunnelPointType.VIA
                    // first point of section
                    pointNum == 0 -> if (sectionNum == 0) TunnelPointType.START else TunnelPointType.VIA
                    // The last-point and first-point branches are tested first, so a via position
                    // at either end takes its type from them, and a one-point section takes the
                    // last-point branch.
                    tunnelVia != null &&  pointNum in tunnelVia -> TunnelPointType.VIA
                    else -> TunnelPointType.REGULAR
                }

                if(sectionIndices == null || sectionIndices.isEmpty() || pointType != TunnelPointType.REGULAR || pointNum in sectionIndices){
                    // MapsGeocordinate gets the longitude first here, the same order
                    // parseGeoCoordinates uses.
                    points.add(TunnelPoint(MapsGeocordinate(longitudes[sectionNum][pointNum], latitudes[sectionNum][pointNum]), pointType))

                }
            }

            sections.add(TunnelSection(points))
        }

        return Tunnel(sections)
    }

    /**
     * Returns a subList view running from the point nearest the given position to the end, so the
     * points before it are dropped. The strict comparison keeps the earliest point on ties.
     * Example: distances 120, 40, 40, 90 pick index 1 and return three points. Empty input gives a
     * new empty list, which trimTunnelToPosition checks for before it handles a section.
     */
    private fun trimToNearestPoint(currentLatitude: Double, currentLongitude: Double, points: MutableList<TunnelPoint>): MutableList<TunnelPoint> {
        if (points.isEmpty()) {
            return mutableListOf()
        }
        var distance = computeDistance(
            currentLatitude,
            currentLongitude,
            points.first().geocordinate.latitude,
            points.first().geocordinate.longitude
        )
        var currentIndex = 0
        for (i in points.indices) {
            val newDistance = computeDistance(
                currentLatitude,
                currentLongitude,
                points[i].geocordinate.latitude,
                points[i].geocordinate.longitude
            )
            // Logs one line per point on every call, so long sections produce many debug entries.
            LogFacade.d("NaviUtil", "latitude: $currentLatitude, longitude: $currentLongitude is away ${newDistance}m from ${points[i].geocordinate.latitude}, ${points[i].geocordinate.longitude}")
            if (newDistance < distance) {
                distance = newDistance
                currentIndex = i
            }
        }
        return points.subList(currentIndex, points.size)

    }

    /**
     * Haversine great-circle distance between two latitude/longitude pairs given in degrees.
     * Because the radius used is 6,371,000, the result is in meters, the unit the ...Meters
     * parameters are compared in.
     */
    private fun computeDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val earthRadiusKm = 6371.0 * 1000

        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)

        val a =
            sin(dLat / 2) * sin(dLat / 2) +
                    cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                    sin(dLon / 2) * sin(dLon / 2)

        // c is the central angle in radians. Example: points one degree of latitude apart give c ≈
        // 0.017453, about 111,195 m.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))

        return earthRadiusKm * c
    }

    @JvmStatic
    fun collectCoordinates(stations: Array<Waypoint>): Array<MapsGeocordinate?> {
        val tunnelPoints = mutableListOf<MapsGeocordinate?>()
        stations.forEach { point ->
            tunnelPoints.add(point.coordinate)
        }
        return tunnelPoints.toTypedArray<MapsGeocordinate?>()
    }

    @JvmStatic
    fun getFleetPackageName(context: Context): String {
        return if (AppHelper.isPackageInstalled("com.brilabex.fleet", context)) {
            "com.brilabex.fleet"
        } else if (AppHelper.isPackageInstalled("com.brilabex.truck", context)) {
            "com.brilabex.truck"
        } else {
            ""
        }
    }

    @JvmStatic
    fun getFleetServiceName(context: Context): String {
        return if (AppHelper.isPackageInstalled("com.brilabex.fleet", context)) {
            "com.brilabex.fleet.BrilabexService"
        } else if (AppHelper.isPackageInstalled("com.brilabex.truck", context)) {
            "com.brilabex.truck.BrilabexService"
        } else {
            ""
        }
    }

    @JvmStatic
    fun isGarminInstalled(context: Context): Boolean {
        return AppHelper.isPackageInstalled("com.garmin.pnd.hydra", context)
    }

    @JvmStatic
    fun isNngInstalled(context: Context): Boolean {
        return AppHelper.isPackageInstalled("com.nng.igo.primong", context)
    }

    @JvmStatic
    fun isBrilabexInstalled(context: Context): Boolean {
        return AppHelper.isPackageInstalled("com.brilabex.fleet", context) || AppHelper.isPackageInstalled("com.brilabex.truck", context)
    }

    @JvmStatic
    fun isTomTomInstalled(context: Context): Boolean {
        return AppHelper.isPackageInstalled("com.obsatro.navpad.navapp", context)
    }

    /**
     * Retypes the first point of the first section as START; the write back at index 0 needs a
     * mutable points list. If the first section is empty, nothing changes even when later sections
     * have points.
     */
    private fun markStartPoint(sections: List<TunnelSection>) {
        sections.firstOrNull()?.points?.firstOrNull()?.apply {
            type = TunnelPointType.START
            sections[0].points[0] = this
        }
    }

    @JvmStatic
    fun parseGeoCoordinates(geoCoordinates: List<MapsPlaceMarker>): List<MapsGeocordinate> {
        val coordinates = mutableListOf<MapsGeocordinate>()
        geoCoordinates.forEach { geoCoordinate ->
            try {
                val lng = geoCoordinate.longtitude
                val lat = geoCoordinate.latitude
                if (lng != null && lat != null) {
                    coordinates.add(MapsGeocordinate(lng.toDouble(), lat.toDouble()))
                } else {
                    logInvalidCoordinate(geoCoordinate)
                }
            } catch (e: NumberFormatException) {
                logInvalidCoordinate(geoCoordinate)
            }
        }
        return coordinates.toList()
    }

    private fun logInvalidCoordinate(geoCoordinate: MapsPlaceMarker) {
        val message = "Can not parse coordinates to double (${geoCoordinate.latitude}, ${geoCoordinate.longtitude})"
        LogFacade.d("NaviUtil", message)
        Sentry.captureMessage(message)
    }

    /**
     * Yields empty lists for waypoints before the first one with tunnel data and indices for
     * mapType, then that waypoint's indices, and nothing for later waypoints, so the result can be
     * shorter than tunnelsData. Example: four waypoints with tunnels at positions 1 and 2 give
     * [[], indices of waypoint 1]. buildPointArrays reads it with getOrElse, so missing entries
     * count as empty.
     */
    fun getFirstTunnelIndices(tunnelsData: List<Waypoint>, mapType: MapType): List<List<Int>> {
        val tunnelIndices = mutableListOf<List<Int>>()
        tunnelsData.forEach {
            if (it.tunnel == null || it.tunnel.data.isEmpty() || it.getIndices(mapType).isEmpty()) {
                tunnelIndices.add(emptyList())
                return@forEach
            }
            tunnelIndices.add(it.getIndices(mapType))
            // This returns from getFirstTunnelIndices, not just the lambda, so the result holds at
            // most one non-empty entry, at the position of the first waypoint with tunnel data and
            // indices.
            return tunnelIndices
        }
        return tunnelIndices
    }

    /**
     * Each waypoint except the last starts a section holding its own coordinate followed by its
     * tunnel coordinates, read as [latitude, longitude]. The last waypoint's coordinate closes the
     * final section instead of starting one, so N waypoints give N-1 sections and a single
     * waypoint gives none.
     */
    fun buildPointArrays(
        tunnelsData: List<Waypoint>,
        tunnelIndices: List<List<Int>>,
        tunnelViaIndices: List<List<Int>>
    ): TunnelPoints {
        val waypointsLat = mutableListOf<MutableList<Double>>()
        val lats = waypointsLat
        val waypointsLng = mutableListOf<MutableList<Double>>()
        val lngs = waypointsLng
        val indices = mutableListOf<MutableList<Int>>()
        val indicesList = indices
        val via = mutableListOf<MutableList<Int>>()
        val viaIndices = via
        tunnelsData.forEachIndexed { index, waypoint ->
            val waypointCoordinate = waypoint.coordinate
            // toMutableList copies, so the shifting below leaves the caller's lists unchanged.
            var sectionIndices = tunnelIndices.getOrElse(index) { emptyList() }.toMutableList()
            var viaIdx = tunnelViaIndices.getOrElse(index) { emptyList() }.toMutableList()
            if (index != tunnelsData.size - 1) {
                lats.add(mutableListOf())
                lngs.add(mutableListOf())
                waypointCoordinate?.let {
                    lats.last().add(waypointCoordinate.latitude)
                    lngs.last().add(waypointCoordinate.longitude)
                    // Shifting happens only when the waypoint has a coordinate, because only then
                    // is a point placed ahead of the tunnel data.
                    if (sectionIndices.isNotEmpty()) {
                        // increase tunnel indices by one, so first point (waypoint) is included in tunnel
                        sectionIndices =  sectionIndices.map { i -> i + 1 }.toMutableList()
                        // Example: indices [0, 3] become [0, 1, 4], so createTunnels keeps the
                        // waypoint and the tunnel points that were at 0 and 3.
                        sectionIndices.add(0, 0)
                    }
                    // Via indices get the same shift but no leading 0, since createTunnels already
                    // types position 0 as START or VIA.
                    if (viaIdx.isNotEmpty()) {
                        viaIdx = viaIdx.map { i -> i + 1 }.toMutableList()
                    }
                }
                if (waypoint.tunnel != null && waypoint.tunnel.data.isNotEmpty()) {
                    waypoint.tunnel.data.forEach { geoCoordinate ->
                        lats.last().add(geoCoordinate[0])
                        lngs.last().add(geoCoordinate[1])
                    }
                }
                indicesList.add(sectionIndices)
                viaIndices.add(viaIdx)
            } else {
                // The final waypoint's coordinate goes into the last section opened.
                // indicesSection is the same list stored in indicesList, so adding the new
                // position there lists that closing point among the kept positions. Example: a
                // section of 1 + 5 points gains the destination at position 6, and 6 is appended.
                if (lats.isNotEmpty()) waypointCoordinate?.let {
                    lats[lats.size - 1].add(waypointCoordinate.latitude)
                    lngs[lats.size - 1].add(waypointCoordinate.longitude)
                    val indicesSection = indicesList.getOrNull(index - 1) ?: mutableListOf()
                    if (indicesSection.isNotEmpty()) {
                        indicesSection.add(lats[lats.size - 1].size - 1)
                    }
                }
                // Returns while handling the final waypoint; the return after the loop is reached
                // only for an empty tunnelsData.
                return TunnelPoints(lats, lngs, indicesList, viaIndices)
            }
        }
        return TunnelPoints(lats, lngs, indicesList, viaIndices)
    }

    /**
     * Passes each waypoint's viaIndices through unchanged; buildPointArrays later shifts them to
     * match its section layout.
     */
    fun collectViaIndices(tunnelsData: List<Waypoint>): List<List<Int>> {
        val tunnelIndices = mutableListOf<List<Int>>()
        tunnelsData.forEach {
            // An entry's position matches its waypoint's position, empty without via indices.
            tunnelIndices.add(it.viaIndices)
        }
        return tunnelIndices
    }

    /**
     * Trims only the first section that has points, dropping its points before the one nearest
     * currentPosition, and leaves later sections untouched. Once that section is handled, the
     * function returns from inside the inline forEach.
     */
    fun trimTunnelToPosition(tunnel: Tunnel, currentPosition: MapsGeocordinate?) {
        if (!tunnel.hasPoints() || currentPosition == null) {
            return
        }

        tunnel.sections.forEach { tunnelSection ->
            tunnelSection.points = trimToNearestPoint(
                currentPosition.latitude,
                currentPosition.longitude,
                tunnelSection.points,
            )
            if (tunnelSection.points.isNotEmpty()) {
                // Removing every empty section first makes the trimmed section sit at position 0,
                // where markStartPoint sets it to START.
                tunnel.sections = tunnel.sections.filter { it.points.isNotEmpty() }.toMutableList()
                markStartPoint(tunnel.sections)
                return
            }
        }
    }

    fun isTopiconDevice(): Boolean {
        // Exact, case-sensitive comparison with Build.BRAND.
        return Build.BRAND == "Topicon"
    }

    /**
     * Drops points closer than minDistanceMeters to the last kept point, keeping every VIA point
     * and the final point of the final section. Example with 50 m: points at 0, 30, 70, 100 and
     * 130 m along a line become 0, 70 and 130. 30 and 100 are within 50 m of the point kept before
     * them. tunnel.sections is replaced only when the loop reaches that final point.
     */
    fun densifyTunnel(tunnel: Tunnel, minDistanceMeters: Int) {
        if (!tunnel.hasPoints()) {
            return
        }

        // first throws NoSuchElementException if no section has points.
        val firstPoint = tunnel.sections.first { it.points.isNotEmpty() }.points.first()
        var currentLatitude = firstPoint.geocordinate.latitude
        var currentLongitude = firstPoint.geocordinate.longitude
        // lastPoint is never reassigned, so it always holds the tunnel's first point.
        var lastPoint = firstPoint
        val newTunnelSections = mutableListOf<TunnelSection>()
        tunnel.sections.forEachIndexed { sectionIdx, section ->
            val newTunnelSection = TunnelSection(mutableListOf())
            section.points.forEachIndexed { pointIdx, point ->
                if (sectionIdx == tunnel.sections.size - 1 && pointIdx == section.points.size - 1) { // if this is the last point, keep it
                    newTunnelSection.points.add(point)
                    newTunnelSections.add(newTunnelSection)
                    // put the original first point back at the start
                    newTunnelSections.first().points.add(0, lastPoint)
                    tunnel.sections = newTunnelSections
                    // forEachIndexed is inline, so this returns from densifyTunnel itself and ends
                    // both loops.
                    return
                }
                val distance = computeDistance(
                    currentLatitude,
                    currentLongitude,
                    point.geocordinate.latitude,
                    point.geocordinate.longitude
                )
                // The first point is 0 m from itself and is skipped here unless it is VIA, which
                // is why it is re-added at position 0. Distance is measured from the last kept
                // point, not from the previous input point.
                if (distance > minDistanceMeters || point.type == TunnelPointType.VIA) {
                    newTunnelSection.points.add(point)
                    currentLatitude = point.geocordinate.latitude
                    currentLongitude = point.geocordinate.longitude
                }
            }
            newTunnelSections.add(newTunnelSection)
        }
    }

    /**
     * Samples each section at a fixed stride so the tunnel holds about maxPoints points, and
     * leaves it unchanged when the total is already below maxPoints. Point types are not
     * consulted, so VIA points between samples can be left out.
     */
    fun thinTunnel(tunnel: Tunnel, maxPoints: Int) {
        val tunnelPoints = tunnel.sections.sumOf { it.points.size }
        if (tunnelPoints.toFloat() < maxPoints) {
            return
        }

        // Example: maxPoints 101 over 2 sections gives 50 per section, with one slot left for the
        // final point.
        val maxPointsPerSection = (maxPoints - 1) / tunnel.sections.size // -1 for last point reserved

        val newTunnelSections = mutableListOf<TunnelSection>()
        tunnel.sections.forEach { section ->
            val increment = maxOf(1, section.points.size / maxPointsPerSection)
            val newTunnelSection = TunnelSection(mutableListOf())
            var index = 0
            for (i in 0 until minOf(maxPointsPerSection, section.points.size)) {
                newTunnelSection.points.add(section.points[index])
                index += increment
            }
            newTunnelSections.add(newTunnelSection)
        }

        // append the original last point
        val lastPoint = tunnel.sections.last().points.lastOrNull()
        lastPoint?.let { newTunnelSections.last().points.add(it) }
        tunnel.sections = newTunnelSections
    }

    /**
     * Pairs values by position into [latitude, longitude] rows, the order buildPointArrays reads
     * tunnel data in. longitudes needs at least as many entries as latitudes, and any extra
     * longitudes are ignored.
     */
    fun toCoordinateArray(latitudes: List<Double>, longitudes: List<Double>): Array<DoubleArray> {
        val coordinateArray: Array<DoubleArray> = Array(latitudes.size) { DoubleArray(2) }

        repeat(latitudes.size) { index ->
            coordinateArray [index][0] = latitudes[index]
            coordinateArray [index][1] = longitudes[index]
        }
        return coordinateArray
    }

    /**
     * Cuts the tunnel at the first point lying more than aheadLimitMeters from the first point of
     * its own section. Earlier sections and earlier points are dropped, and that point becomes
     * START. currentPosition is only checked for null; the distances never use it. Example with
     * 500 m: a first section with points 0, 200 and 600 m from its start is cut to begin at the
     * 600 m point. If no point exceeds the limit, nothing changes.
     */
    fun trimTunnelAhead(tunnel: Tunnel, currentPosition: MapsGeocordinate?, aheadLimitMeters: Int) {
        if (currentPosition == null) {
            return
        }

        // find first point that is farther than the limit from the first point of its section
        var faultySectionIdx = -1
        var faultyPointIdx = -1
        // Empty sections yield no indices, so points.first() is never called on them.
        for (sectionIdx in tunnel.sections.indices) {
            val section = tunnel.sections[sectionIdx]
            for (pointIdx in section.points.indices) {
                val point = section.points[pointIdx]
                val distance = computeDistance(
                    section.points.first().geocordinate.latitude,
                    section.points.first().geocordinate.longitude,
                    point.geocordinate.latitude,
                    point.geocordinate.longitude,
                )
                if (distance > aheadLimitMeters) {
                    faultySectionIdx = sectionIdx
                    faultyPointIdx = pointIdx
                    break
                }
            }

            if (faultySectionIdx >= 0) {
                break
            }
        }

        if (faultySectionIdx >= 0) {
            // Both new lists are subList views of the old ones, so markStartPoint writes through
            // to the same backing lists. With a non-negative limit, a section's first point (0 m)
            // is never chosen, so faultyPointIdx is at least 1.
            val newSections = tunnel.sections.subList(faultySectionIdx, tunnel.sections.size)
            tunnel.sections = newSections
            val newPoints = newSections.first().points.subList(faultyPointIdx, newSections.first().points.size)
            tunnel.sections.first().points = newPoints
            markStartPoint(tunnel.sections)
        }
    }

}
