package com.fs.handover_protocol.rabbit

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

/**
 * Writes a HandoverVehicleType as its id primitive and reads it back through fromId. Both
 * directions must agree on the same id.
 */
class HandoverTypeAdapter : JsonSerializer<HandoverVehicleType>, JsonDeserializer<HandoverVehicleType> {
    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext): HandoverVehicleType {
        return fromId(json.asInt)
    }

    override fun serialize(src: HandoverVehicleType, type: Type?, context: JsonSerializationContext): JsonPrimitive {
        return JsonPrimitive(src.id)
    }
}
