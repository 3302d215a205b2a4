/*
 * Turns station data into coordinate lists and a multi-section tunnel route, then trims that route
 * in place. Per-station index lists are built first. Stations and those lists then become
 * per-section latitude and longitude lists, which are converted into a Tunnel of typed points.
 * Later steps replace or cut `tunnel.sections` by point count, by current location, by spacing or
 * by a start offset, and all distances come from the haversine helper. Separate helpers report
 * which navigation apps are installed and whether the device brand matches.
 */
package com.fs.navigation.util

import android.content.Context
import android.os.Build
import com.fs.helpers.Helper
import com.fs.navappclient_common.model.MapType
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navappclient_common.model.TunnelDataProvider
import com.fs.navigation.base.PointType
import com.fs.navigation.base.Tunnel
import com.fs.navigation.base.TunnelPoint
import com.fs.navigation.base.TunnelSection
import com.fs.newappclient_api.TomTomProviderFactory
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.sentry.Sentry
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object NaviUtil {
    /**
     * Log tag for the debug messages written below.
     */
    private val TAG = "NaviUtil"

    @JvmStatic
    fun fromStations(stations: Array<TunnelDataProvider>): Array<MapsGeocordinate> {
        val coordinates = ArrayList<MapsGeocordinate>()
        for (st in stations) {
            coordinates.add(st.coordinate)
        }
        return coordinates.toTypedArray()
    }

    @JvmStatic
    fun toMapsCoordinates(geoCoordinates: List<StringMapsGeocoordinate>): List<MapsGeocordinate> {
        val list = ArrayList<MapsGeocordinate>()
        for (geocordinate in geoCoordinates) {
            try {
                val longitude = geocordinate.longtitude
                val latitude = geocordinate.latitude

                if (longitude == null || latitude == null) {
                    reportCoordinatesError(geocordinate)
                    continue
                }

                // The constructor takes longitude first and latitude second; `createTunnelObject`
                // uses the same order.
                list.add(MapsGeocordinate(longitude.toDouble(), latitude.toDouble()))
            } catch (e: NumberFormatException) {
                reportCoordinatesError(geocordinate)
            }
        }
        // Returns a read-only copy of the collected list.
        return list.toList()
    }

    /**
     * Pairs values by index into `[latitude, longitude]`. The size follows `latitudes`, so a
     * shorter `longitudes` list throws IndexOutOfBoundsException, and extra longitudes are
     * ignored.
     */
    fun toDoubleArray(latitudes: List<Double>, longitudes: List<Double>): Array<DoubleArray> {
        return Array(latitudes.size) {
            doubleArrayOf(latitudes[it], longitudes[it])
        }
    }

    /**
     * Writes the same message to the debug log and to Sentry, so failed parses show up in both
     * places.
     */
    private fun reportCoordinatesError(geocordinate: StringMapsGeocoordinate) {
        val message =
            "Can not parse coordinates to double (${geocordinate.latitude}, ${geocordinate.longtitude})"
        LogMgr.d(TAG, message)
        Sentry.captureMessage(message)
    }

    fun isTopicon(): Boolean {
        // An exact, case-sensitive comparison against the build brand.
        return Build.BRAND == "Topicon"
    }

    @JvmStatic
    fun isTomTom(context: Context): Boolean {
        return TomTomProviderFactory.isTomTom(context)
    }

    @JvmStatic
    fun isGarmin(context: Context): Boolean {
        return Helper.appInstalledOrNot("com.garmin.pnd.hydra", context)
    }

    @JvmStatic
    fun isBrilabex(context: Context): Boolean {
        // True when either of the two packages is installed.
        return Helper.appInstalledOrNot("com.brilabex.fleet", context) || Helper.appInstalledOrNot("com.brilabex.truck", context)
    }

    @JvmStatic
    fun getBrilabexPackageId(context: Context): String {
        // The fleet package wins when both are installed. Returns an empty string when neither is
        // installed.
        return if (Helper.appInstalledOrNot("com.brilabex.fleet", context))
            "com.brilabex.fleet"
        else if (Helper.appInstalledOrNot("com.brilabex.truck", context))
            "com.brilabex.truck"
        else
            ""
    }

    @JvmStatic
    fun getBrilabexServiceName(context: Context): String {
        // Uses the same fleet-before-truck order as `getBrilabexPackageId`, so the package and the
        // service name always match.
        return if (Helper.appInstalledOrNot("com.brilabex.fleet", context)) {
            "com.brilabex.fleet.BrilabexService"
        } else if (Helper.appInstalledOrNot("com.brilabex.truck", context)) {
            "com.brilabex.truck.BrilabexService"
        } else {
            ""
        }
    }

    @JvmStatic
    fun isIGO(context: Context): Boolean {
        return Helper.appInstalledOrNot("com.nng.igo.primong", context)
    }

    /**
     * Builds one section for each station except the last. Each section holds the station
     * coordinate, when present, followed by that station's tunnel data points. The last station's
     * coordinate is appended to the final section. Index lists are rebased onto these section
     * positions, so the result feeds `createTunnelObject` directly.
     */
    fun createTunnelPoints(tunnelsData: List<TunnelDataProvider>, tunnelIndices: List<List<Int>>, tunnelViaIndices: List<List<Int>>): TunnelPoints {
        val latitudes = arrayListOf<MutableList<Double>>()
        val longitudes = arrayListOf<MutableList<Double>>()

        val newTunnelIndices = arrayListOf<MutableList<Int>>()
        val newViaIndices = arrayListOf<MutableList<Int>>()

        for (index in tunnelsData.indices) {
            val station = tunnelsData[index]
            val stationPosition = station.coordinate

            // A missing entry counts as empty. The entry is copied so it can be changed without
            // touching the caller's lists.
            var stationIndices = (if (index in tunnelIndices.indices) {
                tunnelIndices[index]
            } else {
                listOf()
            }).toMutableList()

            var viaIndices = (if (index in tunnelViaIndices.indices) {
                tunnelViaIndices[index]
            } else {
                listOf()
            }).toMutableList()

            val lastStation = index == tunnelsData.size - 1

            if (!lastStation) {
                latitudes.add(arrayListOf())
                longitudes.add(arrayListOf())

                if (stationPosition != null) {
                    latitudes.last().add(stationPosition.latitude)
                    longitudes.last().add(stationPosition.longitude)

                    // Every index moves past the prepended station point, and 0 is inserted to
                    // keep that point. Example: `[2, 5]` becomes `[0, 3, 6]`.
                    if (stationIndices.isNotEmpty()) {
                        stationIndices = stationIndices.map { it + 1 }.toMutableList().also {
                            it.add(0, 0) // Set index for station that was added above
                        }
                    }

                    // Via indices shift by one as well, since the station point comes first.
                    if (viaIndices.isNotEmpty()) {
                        viaIndices = viaIndices.map { it + 1 }.toMutableList()
                    }
                }

                // Each data entry is read as `[0]` = latitude and `[1]` = longitude. An entry with
                // fewer than two values throws.
                station.tunnel?.let { tunnel ->
                    if (tunnel.data.isNotEmpty()) {
                        for (tunnelData in tunnel.data) {
                            latitudes.last().add(tunnelData[0])
                            longitudes.last().add(tunnelData[1])
                        }
                    }
                }

                // Lists are appended only for non-last stations, so entry n lines up with section
                // n.
                newTunnelIndices.add(stationIndices)
                newViaIndices.add(viaIndices)
                continue
            }

            // With a single station no section exists, so the last station adds nothing and all
            // four result lists stay empty.
            if (stationPosition != null && latitudes.isNotEmpty()) {
                val al = latitudes.size - 1
                latitudes[al].add(stationPosition.latitude)
                longitudes[al].add(stationPosition.longitude)

                (newTunnelIndices.getOrNull(index - 1) ?: arrayListOf()).let {
                    if (it.isNotEmpty()) {
                        it.add(latitudes[al].size - 1)
                    }
                }

            }
        }

        return TunnelPoints(latitudes, longitudes, newTunnelIndices, newViaIndices)
    }

    /**
     * The indices are in tunnel-data positions; `createTunnelPoints` shifts them. `getIndices` is
     * called once for the check and once more for the value.
     */
    fun createTunnelIndices(tunnelsData: List<TunnelDataProvider>, mapType: MapType): List<List<Int>> {
        val tunnelIndices = arrayListOf<List<Int>>()

        // Holds at most one non-empty entry: the indices of the first station that has tunnel
        // data and non-empty indices for mapType, at that station's position.
        for (station in tunnelsData) {
            val tunnelData = station.tunnel
            if (tunnelData == null || tunnelData.data.isEmpty()) {
                tunnelIndices.add(listOf())
                continue
            }

            if (station.getIndices(mapType).isNotEmpty()) {
                tunnelIndices.add(station.getIndices(mapType))
                // The loop stops here, so later stations get no entry and the list can be shorter
                // than `tunnelsData`. `createTunnelPoints` reads missing entries as empty.
                break
            }
            tunnelIndices.add(listOf())
        }

        return tunnelIndices
    }

    fun createTunnelViaIndices(tunnelsData: List<TunnelDataProvider>): List<List<Int>> {
        // These are raw positions; `createTunnelPoints` shifts them by one when it prepends a
        // station point.
        val tunnelViaIndices = arrayListOf<List<Int>>()

        for (station in tunnelsData) {
            // Entry n belongs to station n, empty when the station has no via indices.
            tunnelViaIndices.add(station.viaIndices)
        }

        return tunnelViaIndices
    }

    @JvmStatic
    fun createTunnelObject(latitudes: List<List<Double>>, longitudes: List<List<Double>>, tunnelIndices: List<List<Int>>, tunnelViaIndices: List<List<Int>>): Tunnel {
        val tunnelSections = arrayListOf<TunnelSection>()

        for (iteration in 0 until latitudes.size) {
            val sectionIndices = tunnelIndices.getOrNull(iteration)
            val sectionViaIndices = tunnelViaIndices.getOrNull(iteration)

            val tunnelPoints = arrayListOf<TunnelPoint>()

            for (i in 0 until latitudes[iteration].size) {
                // The end check runs before the start check. So a one-point section is FINISH when
                // it is last, and VIA otherwise, even when it is the first section.
                var pointType = if (i == latitudes[iteration].size - 1) {
                    if (iteration == latitudes.size - 1) {
                        PointType.FINISH
                    } else {
                        PointType.VIA
                    }
                } else if (i == 0) {
                    if (iteration == 0) {
                        PointType.START
                    } else {
                        PointType.VIA
                    }
                } else if (sectionViaIndices?.contains(i) == true) {
                    PointType.VIA
                } else {
                    PointType.REGULAR
                }

                // A non-empty index list filters only REGULAR points. Ends and via points are
                // always kept, and a null or empty list keeps every point.
                val shouldAddPoint = if (sectionIndices?.isNotEmpty() == true && pointType == PointType.REGULAR) {
                    sectionIndices.contains(i)
                } else {
                    true
                }

                if (shouldAddPoint) {
                    tunnelPoints.add(
                        TunnelPoint(MapsGeocordinate(longitudes[iteration][i], latitudes[iteration][i]), pointType)
                    )
                }
            }

            tunnelSections.add(TunnelSection(tunnelPoints))
        }

        return Tunnel(tunnelSections)
    }

    /**
     * Rebuilds `tunnel.sections` so that the total point count is at most `pointsLimit`. One slot
     * is reserved for the final point, which is restored after sampling. This needs `pointsLimit -
     * 1` to be at least the number of sections; otherwise `maxPointsPerTunnel` is 0 and the
     * division below throws ArithmeticException.
     */
    fun reduceTunnelPoints(tunnel: Tunnel, pointsLimit: Int) {
        val routeSize = tunnel.sections.fold(0) { acc, tunnelPart -> acc + tunnelPart.points.size }

        if (routeSize < pointsLimit) {
            // tunnels are fine
            return
        }

        // we need to exclude last points so later we can repair tunnel route
        val maxPointsPerTunnel = (pointsLimit - 1) / tunnel.sections.size

        val reducedTunnelSections = arrayListOf<TunnelSection>().apply {
            for (section in tunnel.sections) {
                var iterateIndex = 0
                // Integer stride. Example: limit 101 with 4 sections gives 25 points per section,
                // and a 120-point section gets step 4, sampling indices 0, 4, … 96. A 30-point
                // section gets step 1 and keeps only its first 25 points.
                val stepSize = maxOf(1, section.points.size / maxPointsPerTunnel)
                val reducedPoints = TunnelSection(arrayListOf())

                // Every reduced section holds at most maxPointsPerTunnel points, taken from index
                // 0 onward.
                repeat(minOf(maxPointsPerTunnel, section.points.size)) {
                    reducedPoints.points.add(section.points[iterateIndex])
                    iterateIndex += stepSize
                }

                this.add(reducedPoints)
            }
        }

        // correcting last point that was skipped by iterator
        val lastPoint = tunnel.sections.last().points.lastOrNull()
        // Taken from the original last section, because the stride usually skips it.
        lastPoint?.let { reducedTunnelSections.last().points.add(it) }

        tunnel.sections = reducedTunnelSections
    }

    /**
     * Walks the sections in order and replaces each with its tail from the point nearest
     * `currentLocation`. It stops at the first section that yields points, which is the first
     * non-empty section, since a non-empty input always gives a non-empty tail. Later sections are
     * left untouched. Empty sections are then dropped, and the new first point becomes START.
     */
    fun cutTunnelToCurrentLocation(tunnel: Tunnel, currentLocation: MapsGeocordinate?) {
        if (!tunnel.hasPoints() || currentLocation == null) {
            return
        }

        var optimizedPoints: List<TunnelPoint> = listOf()

        for (section in tunnel.sections) {
            optimizedPoints =
                cutTunnelToNearestPoint(currentLocation.latitude, currentLocation.longitude, section.points)
            // The tail is a subList view, so later writes to it reach the original backing list.
            section.points = optimizedPoints

            if (optimizedPoints.isEmpty()) {
                continue
            }

            break
        }

        // No section had any point left
        if (optimizedPoints.isEmpty()) {
            return
        }

        tunnel.sections = tunnel.sections.filter { it.points.isNotEmpty() }.toMutableList()

        markFirstPoint(tunnel.sections)
    }


    /**
     * The nearest point is found by a linear scan. Because the comparison is strict, ties keep the
     * earliest index. The returned view starts at that point and includes it.
     */
    private fun cutTunnelToNearestPoint(locationLatitude: Double, locationLongitude: Double, tunnelPoints: MutableList<TunnelPoint>): MutableList<TunnelPoint> {
        if (tunnelPoints.isEmpty()) {
            return arrayListOf()
        }

        var index = 0
        var distance = distFrom(
            locationLatitude,
            locationLongitude,
            tunnelPoints.first().geocordinate.latitude,
            tunnelPoints.first().geocordinate.longitude
        )

        for (i in 0 until tunnelPoints.size) {
            val dist = distFrom(locationLatitude, locationLongitude, tunnelPoints[i].geocordinate.latitude, tunnelPoints[i].geocordinate.longitude)
            // Logs one debug line per point.
            LogMgr.d(TAG, "latitude: $locationLatitude, longitude: $locationLongitude is away ${dist}m from ${tunnelPoints[i].geocordinate.latitude}, ${tunnelPoints[i].geocordinate.longitude}")
            if (dist < distance) {
                distance = dist
                index = i
            }
        }

        return tunnelPoints.subList(index, tunnelPoints.size)
    }

    /**
     * Keeps a point only when it lies more than `maxDistanceInMeters` from the last kept point, or
     * when it is VIA. Example with a 50 m limit and points at 0, 30, 70, 90 and 160 m along a
     * line: 70 is kept, 90 is only 20 m from 70 and is dropped, and 160 is kept. The first and
     * last points are always added.
     */
    fun optimizePointsByDistance(tunnel: Tunnel, maxDistanceInMeters: Int) {
        if (!tunnel.hasPoints()) {
            return
        }

        val firstPoint = tunnel.sections.first { it.points.isNotEmpty() }.points.first()
        var currentLatitude = firstPoint.geocordinate.latitude
        var currentLongitude = firstPoint.geocordinate.longitude

        val optimizedSections = arrayListOf<TunnelSection>()

        for (h in tunnel.sections.indices) {
            val optimizedSection = TunnelSection(arrayListOf())
            val section = tunnel.sections[h]

            for (i in section.points.indices) {
                val currentPoint = section.points[i]

                // `tunnel.sections` is replaced only here. If the last section has no points, the
                // method ends without changing the tunnel.
                if (h == tunnel.sections.size - 1) {
                    if (i == section.points.size - 1) {
                        optimizedSection.points.add(currentPoint)
                        optimizedSections.add(optimizedSection)
                        // The first point is measured at 0 m from itself, so it is skipped above
                        // and re-inserted at the front here.
                        optimizedSections.first().points.add(0, firstPoint)
                        tunnel.sections = optimizedSections
                        return
                    }
                }

                val distance = distFrom(currentLatitude, currentLongitude, currentPoint.geocordinate.latitude, currentPoint.geocordinate.longitude)

                if (distance > maxDistanceInMeters || currentPoint.type == PointType.VIA) {
                    optimizedSection.points.add(currentPoint)
                    currentLatitude = currentPoint.geocordinate.latitude
                    currentLongitude = currentPoint.geocordinate.longitude
                }
            }

            optimizedSections.add(optimizedSection)
        }
    }

    /**
     * `currentLocation` only gates the call. Distances are measured from each section's own first
     * point, and the search restarts with every section. Example with a 100 m offset: a section at
     * 0, 60 and 120 m starts at the 120 m point. If no point passes the offset, the tunnel is
     * unchanged.
     */
    fun tunnelStartOffset(tunnel: Tunnel, currentLocation: MapsGeocordinate?, startOffsetInMeters: Int) {
        if (currentLocation == null) {
            return
        }

        var startSectionPart = -1
        var startIndex = -1

        loop@ for (sectionIndex in tunnel.sections.indices) {
            val section = tunnel.sections[sectionIndex]
            val points = section.points
            for (p in points.indices) {
                val currentPoint = points[p]

                val distance = distFrom(
                    points.first().geocordinate.latitude,
                    points.first().geocordinate.longitude,
                    currentPoint.geocordinate.latitude,
                    currentPoint.geocordinate.longitude)

                if (distance > startOffsetInMeters) {
                    startSectionPart = sectionIndex
                    startIndex = p
                    break@loop
                }
            }
        }

        if (startSectionPart >= 0) {
            // Both cuts are subList views over the previous lists.
            val newSections = tunnel.sections.subList(startSectionPart, tunnel.sections.size)
            tunnel.sections = newSections
            val newSectionPoints = newSections.first().points.subList(startIndex, newSections.first().points.size)
            tunnel.sections.first().points = newSectionPoints

            markFirstPoint(tunnel.sections)
        }
    }

    /**
     * Haversine great-circle distance in meters, using a 6371 km mean Earth radius. Example:
     * 0.001° of latitude gives about 111 m.
     */
    private fun distFrom(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val earthRadius = 6371000.0 //meters
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a =
            sin(dLat / 2) * sin(dLat / 2) +
                    cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                    sin(dLng / 2) * sin(dLng / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return earthRadius * c
    }

    /**
     * Sets the first point of the first section to START, replacing any earlier type such as VIA.
     * Writing the point back at index 0 also updates any list that the subList view is backed by.
     */
    private fun markFirstPoint(sections: List<TunnelSection>) {
        sections.firstOrNull()?.points?.firstOrNull()?.let {
            it.type = PointType.START
            sections.first().points[0] = it
        }
    }

    /**
     * Parallel per-section lists: `latitudes[n][k]` and `longitudes[n][k]` form point k of section
     * n, and `indices` and `via` hold positions k within that section.
     */
    data class TunnelPoints(
        val latitudes: List<MutableList<Double>>,
        val longitudes: List<MutableList<Double>>,
        val indices: List<MutableList<Int>>,
        val via: List<MutableList<Int>>,
    )
}
