/*
 * Returns a new GsonBuilder with a deserializer and a serializer registered for java.util.Date.
 * Each call gives an independent builder that the caller can extend.
 */
package com.fs.chat.gson;

import com.fs.rabbit.gson.LongDateDeserializer;
import com.fs.rabbit.gson.LongDateSerializer;
import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * Configure java.util.Date support
 */
public class ChatGsonBuilder {

    public GsonBuilder build(){
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new LongDateDeserializer())
                .registerTypeAdapter(Date.class, new LongDateSerializer());
    }

}
