/*
 * Room type converters that store ActivityType as its constant name and Date as epoch
 * milliseconds, with null passed through in both directions.
 */
package com.fs.worktime

import androidx.room.TypeConverter

import com.fs.worktime.model.domain.ActivityType

import java.util.Date

class Converters {
    @TypeConverter
    fun fromActivityType(type: ActivityType?): String? = type?.name

    @TypeConverter
    fun toActivityType(type: String?): ActivityType? = type?.let { ActivityType.valueOf(it) }

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
