/*
 * Builds the Gson for this module's RabbitMQ messages by adding type adapters and an exclusion
 * strategy to the builder inherited from GsonProvider. Date gets a separate deserializer and
 * serializer. ActivityType and FieldCode both go through ToIntSerializer, and PlaceStatus gets its
 * own deserializer.
 */
package com.fs.evvazo.rabbit

import com.fs.rabbit.gson.GsonProvider
import com.fs.rabbit.gson.LongDateDeserializer
import com.fs.rabbit.gson.LongDateSerializer
import com.fs.rabbit.gson.SerializationExclusionStrategy
import com.fs.rabbit.gson.ToIntSerializer
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.FieldCode
import com.fs.evvazo.model.PlaceStatus
import com.google.gson.GsonBuilder
import java.util.Date

class EvvaZoGsonBuilder : GsonProvider() {
    override fun prepareBuilder(): GsonBuilder {
        return gsonBuilder
            .registerTypeAdapter(Date::class.java, LongDateDeserializer())
            .registerTypeAdapter(Date::class.java, LongDateSerializer())
            .registerTypeAdapter(ActivityType::class.java, ToIntSerializer())
            .registerTypeAdapter(FieldCode::class.java, ToIntSerializer())
            .registerTypeAdapter(PlaceStatus::class.java, PlaceStatusDeserializer())
            .addSerializationExclusionStrategy(SerializationExclusionStrategy(false))
    }
}
