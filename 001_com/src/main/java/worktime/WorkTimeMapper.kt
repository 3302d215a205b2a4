package worktime

import android.content.Context
import android.text.format.DateFormat
import app.util.DurationFormatter
import app.worktime2.ActivityType2
import app.worktime2.WorkTime
import app.worktime3.WorkTimeDto
import app.worktimedomain.WorkTimeDomain
import java.util.Date
import kotlin.math.min

/**
 * Only exactly 0 maps to the dashed placeholder; null is passed to DurationFormatter unchanged.
 */
fun Int?.formatMinutes(): String {
    return if (this == 0) "--:--" else DurationFormatter.formatDuration(this)
}

/**
 * Builds "main (+extra) " with a trailing space. An extra of zero or less prints as 0, so (90, 0)
 * gives the formatted 90 followed by (+0). A null in either argument yields an empty string.
 */
fun formatDurationWithExtra(d1: Int?, d2: Int?): String {
    if (d1 == null || d2 == null) return ""

    return "${DurationFormatter.formatDuration(d1)} (+${if(d2 > 0) DurationFormatter.formatDuration(d2) else "0" }) "
}

/**
 * Uses the device's 12- or 24-hour setting through android.text.format.DateFormat.
 */
fun formatTime(date: Date, context: Context?): String {
    return DateFormat.getTimeFormat(context).format(date).toString()
}

/**
 * Most domain durations are divided by 60 before use, e.g. 5400 becomes 90.
 */
fun WorkTimeDomain.toUiModel(context: Context?): WorkTime {
    // Some fields pass through without division: dailyDrivingTimeLeftLegal, dailyRestTimeLeft,
    // adviceNextStopTime and adviceOptionalBreakTime. weeklyDrivingTimeLeft takes the smaller
    // weekly remainder before dividing, so 7200 and 3600 give 60. Any nextWeekCompensationDuration
    // under 60, such as 59, divides to 0 and shows the placeholder. adviceNextStopTimeTo stays
    // null when null, and a null updatedByLocalTime becomes false. thisWeekCompensationDuration
    // feeds both weeklyRestCompensationTime and the extra part of weeklyRestTime.
    return WorkTime(
        continuousDrivingNextBreakDurationMessage = timeAdvice,
        continuousDrivingTime = DurationFormatter.formatDuration(nearestBreakDuration / 60),
        continuousDrivingTimeLeft = leftCurrentDrivingDuration / 60,
        dailyRestRegularFinishDate = formatTime(nearestDailyBreak9Hr, context),
        dailyRestFinishDate = formatTime(nearestDailyBreak11Hr, context),
        dailyDrivingTime = canDriveDailyDrivePeriod9Hr / 60,
        dailyDrivingTimeLeft = dailyDrivingPeriodDriveExtendedTimeLeft / 60,
        dailyDrivingTimeLeftLegal = left10Hours,
        dailyRestTimeLeft = leftRestDaily9Hr,
        weeklyDrivingTime = DurationFormatter.formatDuration(previousWeekDuration / 60),
        weeklyRestTime = formatDurationWithExtra(
            nearestWeeklyRestDuration / 60,
            thisWeekCompensationDuration / 60
        ),
        weeklyRestCompensationTime = DurationFormatter.formatDuration(
            thisWeekCompensationDuration / 60
        ),
        weeklyRestFinishDate = DurationFormatter.formatDateTime(nearestWeeklyRest, context),
        weeklyDrivingTimeLeft = min(leftRestWeek56Hr, leftRestWeek90Hr) / 60,
        weeklyDrivingTimeLeftLegal = DurationFormatter.formatDuration(leftRestWeek90Hr / 60),
        weeklyDrivingStartDate = DurationFormatter.formatDateTime(currentWeekStart, context),
        weeklyRestCompensationNeeded = nextWeekCompensationDuration.div(60).formatMinutes(),
        adviceNextStopTimeTo = adviceNextStopTimeTo?.div(60),
        driverFleetId = driverFleetId,
        adviceMessage = adviceMessage,
        wsVersion = activityType,
        messageWithArgs = messageWithArgs,
        adviceNextStopTime = adviceNextStopTime,
        adviceOptionalBreakTime = adviceOptionalBreakTime,
        isUpdatedByLocalTime = updatedByLocalTime ?: false
    )
}

/**
 * Several targets take sources with different names. For example, reportStopTime fills
 * nearestBreakDuration, continuousDrivingTimeLeft fills nextWeekCompensationDuration, and
 * extendedDailyDrivingPeriodInWeekLeft fills messageWithArgs. actualEventTypeId is used as an
 * index into ActivityType2.values(), so it must fall within the enum's range or indexing throws; a
 * null id leaves activityType null.
 */
fun WorkTimeDto.toDomain(timeFromDb: Boolean): WorkTimeDomain {
    return WorkTimeDomain(
        activityType = actualEventTypeId?.let{ ActivityType2.values()[it.toInt()]},
        nearestBreakDuration = reportStopTime,
        timeAdvice = message,
        leftCurrentDrivingDuration = continuousDrivingNextBreakDurationTime,
        nextWeekCompensationDuration = continuousDrivingTimeLeft,
        nearestDailyBreak9Hr = dailyRestRegularStartDate,
        nearestDailyBreak11Hr = dailyRestStartDate,
        canDriveDailyDrivePeriod9Hr = dailyDrivingPeriodDriveStandardTimeLeft,
        dailyDrivingPeriodDriveExtendedTimeLeft = dailyDrivingPeriodDriveExtendedTimeLeft,
        nearestWeeklyRest = weeklyRestNearestRestTime,
        leftRestDaily9Hr = compensationsThisWeekRequiredCompensationTime,
        currentWeekStart = weeklyRestStartDate,
        leftRestWeek56Hr = weeklyDrivingTimeWeekTimeLeft,
        leftRestWeek90Hr = weeklyDrivingTimeTwoWeekTimeLeft,
        left10Hours = shortenedDailyRestInPeriodLeft,
        messageWithArgs = extendedDailyDrivingPeriodInWeekLeft,
        nearestWeeklyRestDuration = weeklyRestLastLongestRestTime,
        previousWeekDuration = weeklyDrivingPeriodStartDate,
        thisWeekCompensationDuration = compensationsNextWeekRequiredCompensationTime,
        adviceNextStopTimeTo = adviceNextStopTimeTo,
        driverFleetId = driverId,
        vehicleId = vehicleId,
        adviceMessage = messageWithArgs,
        adviceNextStopTime = adviceNextStopTime,
        adviceOptionalBreakTime = adviceOptionalBreakTime,
        updatedByLocalTime = timeFromDb
    )
}
