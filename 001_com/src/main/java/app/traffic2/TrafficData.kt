/*
 * Holds one traffic sample's received and sent byte counts for a module and connection type. Year,
 * month, day and hour are copied out of the TrafficTime when it is built, so storage code can read
 * the hour bucket directly.
 */
package app.traffic2

class TrafficData(

    private val trafficTime: TrafficTime,
    val module: String,
    val connectionType: String,
    val receivedBytes: Long,
    val sentBytes: Long
) {
    val year: Int
    val month: Int
    val day: Int
    val hour: Int

    init {
        this.year = trafficTime.year
        this.month = trafficTime.month
        this.day = trafficTime.day
        this.hour = trafficTime.hour
    }

    override fun toString(): String {
        return "TrafficData(trafficTime=$trafficTime, module='$module', connectionType='$connectionType', " +
                "receivedBytes=$receivedBytes, sentBytes=$sentBytes, year=$year, month=$month, day=$day, hour=$hour)"
    }
}
