/*
 * Gson-mapped work-time report for a driver and vehicle, each field bound to the JSON key in its
 * SerializedName. It carries remaining driving times, rest and driving period start dates,
 * compensation requirements and next-stop advice. Most numeric fields default to 0 in the
 * constructor. A few nullable ones default to null, and only for those can an absent value be told
 * apart from zero.
 */
package app.worktime3

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The Date and String fields are non-null and have no default, so code that builds this class must
 * pass each of them. actualEventTypeId, messageWithArgs, adviceNextStopTime and
 * adviceOptionalBreakTime are the only nullable properties. Every property is a var, so an
 * instance can be changed after creation, and data class equality compares all fields.
 */
data class WorkTimeDto(

    @SerializedName("actualEventTypeId")
    var actualEventTypeId: Int? = null,
    @SerializedName("reportStopTime")
    var reportStopTime: Date,
    @SerializedName("timeZone")
    var timeZone: String,
    @SerializedName("message")
    var message: String,
    @SerializedName("continuousDrivingNextBreakDurationTime")
    var continuousDrivingNextBreakDurationTime: Int = 0,
    @SerializedName("continuousDrivingTimeLeft")
    var continuousDrivingTimeLeft: Int = 0,
    @SerializedName("dailyRestRegularStartDate")
    var dailyRestRegularStartDate: Date,
    @SerializedName("dailyRestStartDate")
    var dailyRestStartDate: Date, 
    @SerializedName("dailyDrivingPeriodDriveStandardTimeLeft")
    var dailyDrivingPeriodDriveStandardTimeLeft: Int = 0,
    @SerializedName("dailyDrivingPeriodDriveExtendedTimeLeft")
    var dailyDrivingPeriodDriveExtendedTimeLeft: Int = 0,
    @SerializedName("weeklyRestNearestRestTime")
    var weeklyRestNearestRestTime: Int = 0,
    @SerializedName("compensationsThisWeekRequiredCompensationTime")
    var compensationsThisWeekRequiredCompensationTime: Int = 0,
    @SerializedName("weeklyRestStartDate")
    var weeklyRestStartDate: Date,
    @SerializedName("weeklyDrivingTimeWeekTimeLeft")
    var weeklyDrivingTimeWeekTimeLeft: Int = 0,
    @SerializedName("weeklyDrivingTimeTwoWeekTimeLeft")
    var weeklyDrivingTimeTwoWeekTimeLeft: Int = 0,
    @SerializedName("shortenedDailyRestInPeriodLeft")
    var shortenedDailyRestInPeriodLeft: Int = 0,
    @SerializedName("extendedDailyDrivingPeriodInWeekLeft")
    var extendedDailyDrivingPeriodInWeekLeft: Int = 0,
    @SerializedName("weeklyRestLastLongestRestTime")
    var weeklyRestLastLongestRestTime: Int = 0,
    @SerializedName("weeklyDrivingPeriodStartDate")
    var weeklyDrivingPeriodStartDate: Date,
    @SerializedName("compensationsNextWeekRequiredCompensationTime")
    var compensationsNextWeekRequiredCompensationTime: Int = 0,
    @SerializedName("adviceNextStopTimeTo")
    var adviceNextStopTimeTo: Int = 0,
    @SerializedName("driverId")
    var driverId: Int = 0,
    @SerializedName("vehicleId")
    var vehicleId: Int = 0,
    @SerializedName("messageWithArgs")
    var messageWithArgs: String? = null,
    @SerializedName("adviceNextStopTime")
    var adviceNextStopTime: Int? = null,
    @SerializedName("adviceOptionalBreakTime")
    var adviceOptionalBreakTime: Int? = null

)
