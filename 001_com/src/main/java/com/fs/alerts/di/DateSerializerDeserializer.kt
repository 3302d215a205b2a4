package com.fs.alerts.di

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date

/**
 * Writes a [Date] as epoch milliseconds and reads it back with Gson.
 */
internal class DateSerializerDeserializer : JsonDeserializer<Date>, JsonSerializer<Date> {

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // Written as a bare JSON number of epoch milliseconds, so a date one second after the
        // epoch becomes 1000.
        return context.serialize(src.time, Long::class.javaPrimitiveType)
    }

    override fun deserialize(jsonElement: JsonElement, typeOF: Type, context: JsonDeserializationContext): Date {
        return try {
            Date(jsonElement.asJsonPrimitive.asLong)
        } catch (e: Exception) {
            // Falls back to a numeric string, then to the current time.
            try {
                Date(jsonElement.asJsonPrimitive.asString.toLong())
            } catch (e2: Exception) {
                // Any unparseable value becomes the current time instead of an error, so a bad
                // field never aborts parsing.
                Date(System.currentTimeMillis())
            }
        }
    }

}
