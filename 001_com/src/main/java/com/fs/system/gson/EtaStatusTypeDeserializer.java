/*
 * Gson deserializer that turns a JSON number into an EtaStatus through the Kotlin companion's
 * fromInt.
 */
package com.fs.system.gson;

import com.fs.eta.rabbit.ChangeEtaStatusModel;
import com.fs.rabbit.gson.ToIntSerializer;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.lang.reflect.Type;

public class EtaStatusTypeDeserializer extends ToIntSerializer implements JsonDeserializer<ChangeEtaStatusModel.EtaStatus> {

    @Override
    public ChangeEtaStatusModel.EtaStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            return ChangeEtaStatusModel.EtaStatus.Companion.fromInt(json.getAsInt());
        }
        catch (Exception ex) {
            // Any failure, whether the element is not a number or fromInt rejects it, is logged
            // and mapped to CANCELLED instead of failing the whole parse.
            LogFacade.error("ChangeEtaStatusModel.Status.TypeDeserializer", "Unparseable value: " + json.getAsString(), ex);
            return ChangeEtaStatusModel.EtaStatus.CANCELLED;
        }
    }
}
