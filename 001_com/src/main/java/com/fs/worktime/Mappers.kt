package com.fs.worktime

import android.content.Context
import android.text.format.DateFormat

import com.fs.helpers.TimeUtilKt
import com.fs.worktime.model.domain.ActivityType
import com.fs.worktime.model.domain.WorkTime
import com.fs.worktime.model.entity.WorkTimeEntity
import com.fs.worktime.model.rabbit.WorkTimeDto

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Arguments before activityType are positional, so they must stay in the WorkTime constructor
 * order. Each duration is divided by 60 before formatting. For example,
 * drivingNextBreakDurationTime 5400 is passed on as 90. The driving-left value takes the smaller
 * of the weekly and two-week remainders, so 3000 and 1800 give 1800 / 60 = 30. A null
 * adviceNextStopTimeTo stays null, and a null updatedByLocalTime becomes false.
 */
fun WorkTimeEntity.toDomain(context: Context): WorkTime =
    WorkTime(
        reportStopTime,
        TimeUtilKt.toHourMinutesTimeString(drivingNextBreakDurationTime / 60),
        continuousDrivingTimeLeft / 60,
        hoursMinutesToString(dailyRestStartDate, context),
        hoursMinutesToString(dailyRestRegularStartDate, context),
        dailyDrivingPeriodTimeLeft / 60,
        dailyDrivingPeriodDriveExtendedTimeLeft / 60,
        extDailyDrivingPeriodInWeekLeft,
        shortDailyRestInPeriodLeft,
        TimeUtilKt.toHourMinutesTimeString(weeklyRestLastLongestRestTime / 60),
        getNearestWeeklyRestDuration(
            weeklyRestNearestRestTime / 60, thisWeekCompensationTime / 60
        ),
        TimeUtilKt.toHourMinutesTimeString(thisWeekCompensationTime / 60),
        TimeUtilKt.toLocalDateTimeFormat(weeklyRestStartDate, context),
        minOf(weeklyDrivingWeekTimeLeft, weeklyDrivingTwoWeekTimeLeft) / 60,
        TimeUtilKt.toHourMinutesTimeString(weeklyDrivingTwoWeekTimeLeft / 60),
        TimeUtilKt.toLocalDateTimeFormat(weeklyDrivingPeriodStartDate, context),
        getCompensationsNextWeek(nextWeekCompensationTime / 60),
        adviceNextStopTimeTo?.div(60),
        driverId,
        message,
        activityType = activityType,
        messageWithArgs = messageWithArgs,
        adviceNextStopTime = adviceNextStopTime,
        adviceOptionalBreakTime = adviceOptionalBreakTime,
        updatedByLocalTime = updatedByLocalTime ?: false

    )

/**
 * getTimeFormat follows the device's 12- or 24-hour setting, so the same Date can render
 * differently on different devices.
 */
fun hoursMinutesToString(date: Date, context: Context): String =
    DateFormat.getTimeFormat(context).format(date).toString()

/**
 * Only an exact 0 yields the "--:--" placeholder. A null argument is not equal to 0, so it goes to
 * the formatting branch.
 */
fun getCompensationsNextWeek(
    compensationsNextWeekRequiredCompensationTime: Int?
): String = if (compensationsNextWeekRequiredCompensationTime != 0)
    TimeUtilKt.toHourMinutesTimeString(compensationsNextWeekRequiredCompensationTime)
else
    "--:--"

/**
 * Builds "rest (+compensation) " with a trailing space. A compensation of zero or less shows a
 * literal 0, giving "(+0)". If either argument is null, the result is an empty string.
 */
fun getNearestWeeklyRestDuration(
    weeklyRestNearestRestTime: Int?,
    compensationsThisWeekRequiredCompensationTime: Int?
): String =
    if (weeklyRestNearestRestTime != null && compensationsThisWeekRequiredCompensationTime != null) {
        "${TimeUtilKt.toHourMinutesTimeString(weeklyRestNearestRestTime)} (+${
            if (compensationsThisWeekRequiredCompensationTime > 0) TimeUtilKt.toHourMinutesTimeString(compensationsThisWeekRequiredCompensationTime) else 0
        }) "
    } else {
        ""
    }

/**
 * Adds the offset to the epoch time and formats the sum as HH:mm in the default time zone. A time
 * of 0, or a missing time or offset, yields an empty string.
 */
private fun formatTime(time: Long?, offset: Long?): String {
    return if (time != null && offset != null && time != 0L) {
        val sdf = SimpleDateFormat("HH:mm")
        sdf.timeZone = TimeZone.getDefault()
        val date = Date(time + offset)
        sdf.format(date)
    } else {
        ""
    }
}

/**
 * actualEventTypeId is used as an index into ActivityType.values(), so id 0 maps to the first
 * declared constant and an id outside the enum's range throws. Reordering the enum changes this
 * mapping, even though Converters stores constants by name.
 */
fun WorkTimeDto.toEntity(updatedByLocalTime: Boolean): WorkTimeEntity =
    WorkTimeEntity(
        vehicleId = vehicleId,
        activityType = actualEventTypeId?.let { ActivityType.values()[it] },
        reportStopTime = reportStopTime,
        weeklyDrivingPeriodStartDate = weeklyDrivingPeriodStartDate,
        message = message,
        drivingNextBreakDurationTime = continuousDrivingNextBreakDurationTime,
        continuousDrivingTimeLeft = continuousDrivingTimeLeft,
        dailyRestRegularStartDate = dailyRestRegularStartDate,
        dailyRestStartDate = dailyRestStartDate,
        dailyDrivingPeriodTimeLeft = dailyDrivingPeriodDriveStandardTimeLeft,
        dailyDrivingPeriodDriveExtendedTimeLeft = dailyDrivingPeriodDriveExtendedTimeLeft,
        weeklyRestNearestRestTime = weeklyRestNearestRestTime,
        thisWeekCompensationTime = compensationsThisWeekRequiredCompensationTime,
        weeklyRestStartDate = weeklyRestStartDate,
        weeklyDrivingWeekTimeLeft = weeklyDrivingTimeWeekTimeLeft,
        weeklyDrivingTwoWeekTimeLeft = weeklyDrivingTimeTwoWeekTimeLeft,
        shortDailyRestInPeriodLeft = shortenedDailyRestInPeriodLeft,
        extDailyDrivingPeriodInWeekLeft = extendedDailyDrivingPeriodInWeekLeft,
        weeklyRestLastLongestRestTime = weeklyRestLastLongestRestTime,
        nextWeekCompensationTime = compensationsNextWeekRequiredCompensationTime,
        adviceNextStopTimeTo = adviceNextStopTimeTo,
        driverId = driverId,
        messageWithArgs = messageWithArgs,
        adviceNextStopTime = adviceNextStopTime,
        adviceOptionalBreakTime = adviceOptionalBreakTime,
        updatedByLocalTime = updatedByLocalTime,
    )
