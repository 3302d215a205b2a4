/*
 * Lets Room store Date fields as epoch-millisecond Long columns, with null passing through in both
 * directions.
 */
package com.fs.data.local.room

import androidx.room.TypeConverter
import java.util.Date

class Converters {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
