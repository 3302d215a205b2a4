/*
 * Gson deserializer that turns a JSON number into an EventStatus.Type through fromInt. Any
 * exception during the conversion is logged with the raw value, and the result falls back to NEW,
 * so one unreadable status does not abort deserialization of the surrounding object.
 */
package com.fs.tms.gson;

import com.fs.rabbit.gson.ToIntSerializer;
import com.fs.tms.data.local.EventStatus;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.lang.reflect.Type;

class EventStatusTypeDeserializer extends ToIntSerializer implements JsonDeserializer<EventStatus.Type> {

    @Override
    public EventStatus.Type deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            return EventStatus.Type.fromInt(json.getAsInt());
        } catch (Exception e){
            LogFacade.e("EventStatus.TypeDeserializer", "Unparseable value: " + json.getAsString(), e);
            return EventStatus.Type.NEW;
        }
    }
}
