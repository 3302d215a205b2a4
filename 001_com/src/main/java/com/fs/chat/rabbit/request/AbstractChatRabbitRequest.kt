/*
 * Ties each subclass to one injected GalriTraModule, so subclasses only supply exchange, routing
 * key, type and body details. Sending, the Gson instance and the reply queue name all go through
 * that shared module.
 */
package com.fs.chat.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.chat.rabbit.GalriTraModule
import com.fs.rabbit.request.AbstractRabbitRequest
import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Base for chat requests: Gson, the reply queue name and sending all come from the injected
 * GalriTraModule.
 */
abstract class AbstractChatRabbitRequest<K, T> : AbstractRabbitRequest<K, T>, KoinComponent {

    /**
     * Resolved lazily by Koin on first use, so a GalriTraModule must be registered before execute,
     * getGson or getModuleQueueName is first called.
     */
    private val module: GalriTraModule by inject()

    override fun getGson(): Gson = module.gson

    constructor(
        body: K?,
        clazz: Class<T>,
        listener: RabbitResponse.RabbitResponseListener<T>?,
        error: RabbitResponse.RabbitErrorListener?
    ) : super(body, clazz, listener, error)

    constructor(
        waitForResponse: Boolean,
        body: K?,
        clazz: Class<T>,
        listener: RabbitResponse.RabbitResponseListener<T>?,
        error: RabbitResponse.RabbitErrorListener?
    ) : super(waitForResponse, body, clazz, listener, error)

    override fun execute() {
        module.sendRequest(this)
    }

    override fun getModuleQueueName(): String = module.queueName
}
