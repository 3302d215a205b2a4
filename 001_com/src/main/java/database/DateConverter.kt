/*
 * Lets Room store Date values as epoch-millisecond Long columns and read them back, passing null
 * through unchanged in both directions.
 */
package database

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {
    @TypeConverter
    fun toTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun toDate(timestamp: Long?): Date? {
        return timestamp?.let { Date(it) }
    }
}
