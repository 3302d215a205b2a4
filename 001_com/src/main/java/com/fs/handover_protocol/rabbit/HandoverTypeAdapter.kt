package com.fs.handover_protocol.rabbit

import app.handover.UnitType
import app.handover.UnitTypeResolver

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

/**
 * Writes a UnitType as its id primitive and reads it back through UnitTypeResolver.fromId. Both
 * directions must agree on the same id.
 */
class HandoverTypeAdapter : JsonSerializer<UnitType>, JsonDeserializer<UnitType> {
    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext): UnitType {
        return UnitTypeResolver.fromId(json.a())
    }

    override fun serialize(src: UnitType, type: Type?, context: JsonSerializationContext): JsonPrimitive {
        return JsonPrimitive(src.getId())
    }
}
