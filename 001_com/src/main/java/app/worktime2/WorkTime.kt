/*
 * Holds one snapshot of a driver's working and rest time figures with the current stop advice,
 * mixing preformatted String durations with Int values.
 */
package app.worktime2

import java.util.Date

/**
 * Only driverName is mutable, and it defaults to empty so it can be set after construction;
 * nullable fields cover advice or activity that may be absent.
 */
data class WorkTime (
    val timeAdvice: Date?,
    val nearestBreakDuration: String,
    val leftCurrentDrivingDuration: Int,
    val nearestDailyBreak9Hr: String,
    val nearestDailyBreak11Hr: String,
    val canDriveDailyDrivePeriod9Hr: Int,
    val dailyDrivingPeriodDriveExtendedTimeLeft: Int,
    val left10Hours: Int,
    val leftRestDaily9Hr: Int,
    val previousWeekDuration: String,
    val nearestWeeklyRestDuration: String,
    val thisWeekCompensationDuration: String,
    val nearestWeeklyRest: String,
    val leftRestWeek56Hr: Int,
    val leftRestWeek90Hr: String,
    val currentWeekStart: String,
    val nextWeekCompensationDuration: String,
    val adviceNextStopTimeTo: Int?,
    val driverFleetId: Int,
    val adviceMessage: String?,
    var driverName: String = "",
    val activityType: ActivityType2?,
    val messageWithArgs: String?,
    val adviceNextStopTime: Int?,
    val adviceOptionalBreakTime: Int?,
    val updatedByLocalTime: Boolean,
)
