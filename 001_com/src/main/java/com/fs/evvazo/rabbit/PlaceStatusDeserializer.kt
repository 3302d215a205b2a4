package com.fs.evvazo.rabbit

import com.fs.rabbit.gson.ToIntSerializer
import com.fs.evvazo.model.PlaceStatus
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import eu.zalvelin.fs.commons.logger.LogFacade
import java.lang.reflect.Type

class PlaceStatusDeserializer : ToIntSerializer(), JsonDeserializer<PlaceStatus> {
    override fun deserialize(jsonElement: JsonElement, typeOF: Type, context: JsonDeserializationContext): PlaceStatus {
        // Any exception here is logged and mapped to PlaceStatus.UNKNOWN, so one unreadable status
        // value never fails deserializing the enclosing message.
        return try {
            PlaceStatus.fromInt(jsonElement.asInt)
        } catch (exception: Exception) {
            LogFacade.error("ChangeEtaStatusModel.Status.TypeDeserializer", "Unparseable value: " + jsonElement.asString, exception)
            PlaceStatus.UNKNOWN
        }
    }
}
