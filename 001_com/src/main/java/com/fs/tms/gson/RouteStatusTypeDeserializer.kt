/*
 * Reads a Station.Type from JSON by its string form, falling back to its numeric form.
 */
package com.fs.tms.gson

import com.fs.rabbit.gson.ToIntSerializer
import com.fs.tms.data.local.Station
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class RouteStatusTypeDeserializer : ToIntSerializer(), JsonDeserializer<Station.Type> {
    override fun deserialize(
            jsonElement: JsonElement,
            typeOF: Type, context: JsonDeserializationContext
    ): Station.Type? {
        val currentType = Station.Type.fromString(jsonElement.asString)
        // Text that fromString rejects and that is not a number, such as "abc", makes asInt throw
        // NumberFormatException, which is swallowed, so null is returned.
        if (currentType == null) {
            var type: Station.Type? = null
            try {
                type = Station.Type.fromNumber(jsonElement.asInt)
            } catch (e: NumberFormatException) {

            }
            return type
        }
        return currentType
    }
}
