package app.worktime3

import cm.c_2
import java.util.Date

/**
 * Every Date property is non-null with no default, so each must be supplied. Int counters default
 * to 0, so an absent value looks like a real zero. The nullable fields keep "absent" apart from a
 * value. All properties are var, so an instance can change after it is created.
 */
data class WorkTimeDto(

    @c_2("actualEventTypeId")
    var actualEventTypeId: Int? = null,
    @c_2("reportStopTime")
    var reportStopTime: Date,
    @c_2("timeZone")
    var timeZone: String,
    @c_2("message")
    var message: String,
    @c_2("continuousDrivingNextBreakDurationTime")
    var continuousDrivingNextBreakDurationTime: Int = 0,
    @c_2("continuousDrivingTimeLeft")
    var continuousDrivingTimeLeft: Int = 0,
    @c_2("dailyRestRegularStartDate")
    var dailyRestRegularStartDate: Date,
    @c_2("dailyRestStartDate")
    var dailyRestStartDate: Date, 
    @c_2("dailyDrivingPeriodDriveStandardTimeLeft")
    var dailyDrivingPeriodDriveStandardTimeLeft: Int = 0,
    @c_2("dailyDrivingPeriodDriveExtendedTimeLeft")
    var dailyDrivingPeriodDriveExtendedTimeLeft: Int = 0,
    @c_2("weeklyRestNearestRestTime")
    var weeklyRestNearestRestTime: Int = 0,
    @c_2("compensationsThisWeekRequiredCompensationTime")
    var compensationsThisWeekRequiredCompensationTime: Int = 0,
    @c_2("weeklyRestStartDate")
    var weeklyRestStartDate: Date,
    @c_2("weeklyDrivingTimeWeekTimeLeft")
    var weeklyDrivingTimeWeekTimeLeft: Int = 0,
    @c_2("weeklyDrivingTimeTwoWeekTimeLeft")
    var weeklyDrivingTimeTwoWeekTimeLeft: Int = 0,
    @c_2("shortenedDailyRestInPeriodLeft")
    var shortenedDailyRestInPeriodLeft: Int = 0,
    @c_2("extendedDailyDrivingPeriodInWeekLeft")
    var extendedDailyDrivingPeriodInWeekLeft: Int = 0,
    @c_2("weeklyRestLastLongestRestTime")
    var weeklyRestLastLongestRestTime: Int = 0,
    @c_2("weeklyDrivingPeriodStartDate")
    var weeklyDrivingPeriodStartDate: Date,
    @c_2("compensationsNextWeekRequiredCompensationTime")
    var compensationsNextWeekRequiredCompensationTime: Int = 0,
    @c_2("adviceNextStopTimeTo")
    var adviceNextStopTimeTo: Int = 0,
    @c_2("driverId")
    var driverId: Int = 0,
    @c_2("vehicleId")
    var vehicleId: Int = 0,
    @c_2("messageWithArgs")
    var messageWithArgs: String? = null,
    @c_2("adviceNextStopTime")
    var adviceNextStopTime: Int? = null,
    @c_2("adviceOptionalBreakTime")
    var adviceOptionalBreakTime: Int? = null

)
