/*
 * Holds one traffic sample for an hour bucket. Year, month, day and hour are copied from
 * trafficTime when the object is built, and the repository uses them as its row key.
 */
package com.fs.traffic

import app.traffic2.TrafficTime

class TrafficData(
    val trafficTime: TrafficTime,
    val module: String,
    val connectionType: String,
    val receivedBytes: Long,
    val sentBytes: Long
) {
    val year = trafficTime.year
    val month = trafficTime.month
    val day = trafficTime.day
    val hour = trafficTime.hour

    /**
     * Spells out every field because the repository puts this text into its logs and its Sentry
     * message.
     */
    override fun toString(): String {
        return "TrafficData(trafficTime=$trafficTime, module='$module', " +
            "connectionType='$connectionType', receivedBytes=$receivedBytes, " +
            "sentBytes=$sentBytes, year=$year, month=$month, day=$day, hour=$hour)"
    }
}
