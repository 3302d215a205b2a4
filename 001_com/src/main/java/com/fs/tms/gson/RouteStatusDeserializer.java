/*
 * Gson deserializer that turns a JSON number into a Route.RouteStatus through fromInt. Any
 * exception during the conversion is logged with the raw value, and the result falls back to NEW,
 * so one unreadable status does not abort deserialization of the surrounding object.
 */
package com.fs.tms.gson;

import com.fs.rabbit.gson.ToIntSerializer;
import com.fs.tms.data.local.Route;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.lang.reflect.Type;

class RouteStatusDeserializer extends ToIntSerializer implements JsonDeserializer<Route.RouteStatus> {

    @Override
    public Route.RouteStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            return Route.RouteStatus.fromInt(json.getAsInt());
        } catch (Exception e) {
            LogFacade.e("RouteStatusDeserializer", "Unparseable value: " + json.getAsString(), e);
            return Route.RouteStatus.NEW;
        }
    }
}
