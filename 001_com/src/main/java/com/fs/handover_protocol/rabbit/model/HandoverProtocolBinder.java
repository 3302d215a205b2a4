/*
 * Static setters that write each dependency straight into a field of a HandoverRabbitModelDefault,
 * so those fields must be visible from this package. No value is checked for null, and calling a
 * setter again simply replaces the earlier value.
 */
package com.fs.handover_protocol.rabbit.model;

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.google.gson.Gson;

import kotlinx.coroutines.CoroutineDispatcher;

import handover2.HandoverRepository;

/**
 * Sets the dependencies of a {@link HandoverRabbitModelDefault} instance.
 */
public final class HandoverProtocolBinder {
    public static void setGson(final HandoverRabbitModelDefault instance, final Gson gson) {
        instance.gson = gson;
    }

    public static void setSettings(final HandoverRabbitModelDefault instance, final HandoverRepository settings) {
        instance.handoverProtocolRepository = settings;
    }

    /**
     * The dispatcher passed here lands in ioDispatcher, while setSecondCallback fills
     * mainDispatcher, so swapping the two calls swaps the dispatchers.
     */
    public static void setFirstCallback(final HandoverRabbitModelDefault instance, final CoroutineDispatcher ioDispatcher) {
        instance.ioDispatcher = ioDispatcher;
    }

    public static void setSecondCallback(final HandoverRabbitModelDefault instance, final CoroutineDispatcher mainDispatcher) {
        instance.mainDispatcher = mainDispatcher;
    }

    public static void setModule(final HandoverRabbitModelDefault instance, final BaseRabbitMQModule rabbitModule) {
        instance.rabbitModule = rabbitModule;
    }
}
