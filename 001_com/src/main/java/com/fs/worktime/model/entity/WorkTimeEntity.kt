/*
 * Holds one work-time snapshot for a vehicle and driver: current activity, report time, start
 * dates of rest and driving periods, remaining driving and rest amounts, compensation times and
 * advice values. Most fields are read-only, but message, the break and continuous-driving figures,
 * both advice stop times and updatedByLocalTime are var, so holders can change them after
 * construction.
 */
package com.fs.worktime.model.entity

import com.fs.worktime.model.domain.ActivityType
import java.util.Date

/**
 * A plain class rather than a data class, so equality and toString use identity defaults; only
 * updatedByLocalTime has a default (false).
 */
class WorkTimeEntity(
    val vehicleId: Int,
    val activityType: ActivityType?,
    val reportStopTime: Date,
    val weeklyDrivingPeriodStartDate: Date,
    var message: String?,
    var drivingNextBreakDurationTime: Int,
    var continuousDrivingTimeLeft: Int,
    val dailyRestRegularStartDate: Date,
    val dailyRestStartDate: Date,
    val dailyDrivingPeriodTimeLeft: Int,
    val dailyDrivingPeriodDriveExtendedTimeLeft: Int,
    val weeklyRestNearestRestTime: Int,
    val thisWeekCompensationTime: Int,
    val weeklyRestStartDate: Date,
    val weeklyDrivingWeekTimeLeft: Int,
    val weeklyDrivingTwoWeekTimeLeft: Int,
    val shortDailyRestInPeriodLeft: Int,
    val extDailyDrivingPeriodInWeekLeft: Int,
    val weeklyRestLastLongestRestTime: Int,
    val nextWeekCompensationTime: Int,
    var adviceNextStopTimeTo: Int?,
    val driverId: Int,
    val messageWithArgs: String?,
    var adviceNextStopTime: Int?,
    val adviceOptionalBreakTime: Int?,
    var updatedByLocalTime: Boolean? = false,
)
