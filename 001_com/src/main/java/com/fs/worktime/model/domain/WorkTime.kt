/*
 * Holds one snapshot of a driver's work and rest figures as a single value, with some durations as
 * strings, others as integers, and nullable advice, activity and message fields.
 */
package com.fs.worktime.model.domain

import java.util.Date

/**
 * As a data class it gets value equality and copy(); driverName is the only mutable field and has
 * a default, so it can be set after construction.
 */
data class WorkTime(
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
    val activityType: ActivityType?,
    val messageWithArgs: String?,
    val adviceNextStopTime: Int?,
    val adviceOptionalBreakTime: Int?,
    val updatedByLocalTime: Boolean
)
