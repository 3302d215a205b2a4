/*
 * Describes how hourly traffic samples are saved and how one month of them is read back.
 */
package com.fs.traffic

import app.traffic2.TrafficTime

interface TrafficRepository {
    suspend fun saveTraffic(data: TrafficData)

    suspend fun getMonthlyTraffic(trafficTime: TrafficTime): List<TrafficData>
}
