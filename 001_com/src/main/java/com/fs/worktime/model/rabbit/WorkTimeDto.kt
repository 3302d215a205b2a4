/*
 * Holds one work time report for a driver and vehicle as a data class that Gson maps from JSON.
 * Each property is bound by @SerializedName to a JSON key of the same name, so renaming a Kotlin
 * property leaves the wire format unchanged. The class has no behaviour beyond the equals,
 * hashCode, copy and toString that Kotlin generates for a data class.
 */
package com.fs.worktime.model.rabbit

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Gson builds instances by reflection rather than through this constructor's null checks, so a
 * missing key can leave a non-null property such as timeZone or reportStopTime null at run time.
 * Only actualEventTypeId, messageWithArgs, adviceNextStopTime and adviceOptionalBreakTime are
 * declared nullable. The Date fields are parsed with whatever date format the Gson instance is
 * configured with.
 */
data class WorkTimeDto(
    @SerializedName("actualEventTypeId")
    val actualEventTypeId: Int?,
    @SerializedName("reportStopTime")
    val reportStopTime: Date,
    @SerializedName("timeZone")
    val timeZone: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("continuousDrivingNextBreakDurationTime")
    val continuousDrivingNextBreakDurationTime: Int,
    @SerializedName("continuousDrivingTimeLeft")
    val continuousDrivingTimeLeft: Int,
    @SerializedName("dailyRestRegularStartDate")
    val dailyRestRegularStartDate: Date,
    @SerializedName("dailyRestStartDate")
    val dailyRestStartDate: Date,
    @SerializedName("dailyDrivingPeriodDriveStandardTimeLeft")
    val dailyDrivingPeriodDriveStandardTimeLeft: Int,
    @SerializedName("dailyDrivingPeriodDriveExtendedTimeLeft")
    val dailyDrivingPeriodDriveExtendedTimeLeft: Int,
    @SerializedName("weeklyRestNearestRestTime")
    val weeklyRestNearestRestTime: Int,
    @SerializedName("compensationsThisWeekRequiredCompensationTime")
    val compensationsThisWeekRequiredCompensationTime: Int,
    @SerializedName("weeklyRestStartDate")
    val weeklyRestStartDate: Date,
    @SerializedName("weeklyDrivingTimeWeekTimeLeft")
    val weeklyDrivingTimeWeekTimeLeft: Int,
    @SerializedName("weeklyDrivingTimeTwoWeekTimeLeft")
    val weeklyDrivingTimeTwoWeekTimeLeft: Int,
    @SerializedName("shortenedDailyRestInPeriodLeft")
    val shortenedDailyRestInPeriodLeft: Int,
    @SerializedName("extendedDailyDrivingPeriodInWeekLeft")
    val extendedDailyDrivingPeriodInWeekLeft: Int,
    @SerializedName("weeklyRestLastLongestRestTime")
    val weeklyRestLastLongestRestTime: Int,
    @SerializedName("weeklyDrivingPeriodStartDate")
    val weeklyDrivingPeriodStartDate: Date,
    @SerializedName("compensationsNextWeekRequiredCompensationTime")
    val compensationsNextWeekRequiredCompensationTime: Int,
    @SerializedName("adviceNextStopTimeTo")
    val adviceNextStopTimeTo: Int,
    @SerializedName("driverId")
    val driverId: Int,
    @SerializedName("vehicleId")
    val vehicleId: Int,
    @SerializedName("messageWithArgs")
    val messageWithArgs: String?,
    @SerializedName("adviceNextStopTime")
    val adviceNextStopTime: Int?,
    @SerializedName("adviceOptionalBreakTime")
    val adviceOptionalBreakTime: Int?
)
