/*
 * Builds the outgoing RabbitMQ request for the damage protocol dictionary. The base class is given
 * the payload DTO, the reply class and the listeners. The overrides supply the type, routing key,
 * exchange and module queue, and execute hands the request to the module to send.
 */
package com.fs.damage_protocol.rabbit.request

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.damage_protocol.rabbit.dto.DalviRixDictRequestDto
import com.fs.damage_protocol.rabbit.dto.DalviRixDictionaryResponse
import com.fs.rabbit.request.AbstractRabbitRequest
import com.google.gson.Gson

/**
 * Asks for the damage protocol dictionary. The reply is parsed into
 * DalviRixDictionaryResponse with the module's Gson.
 */
class DalviRixDictRequest(
    private val module: BaseRabbitMQModule,
    model: DalviRixDictRequestDto,
    listener: RabbitResponse.RabbitResponseListener<DalviRixDictionaryResponse>?,
    error: RabbitResponse.RabbitErrorListener?
) : AbstractRabbitRequest<DalviRixDictRequestDto, DalviRixDictionaryResponse>(
    model,
    DalviRixDictionaryResponse::class.java,
    listener,
    error
) {
    /**
     * Type and routing key use the same literal, so changing only one makes them differ.
     */
    override fun getType(): String {
        return "damage_protocol_dictionary"
    }
    override fun getRoutingKey(): String {
        return "damage_protocol_dictionary"
    }

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getModuleQueueName(): String {
        return module.queueName
    }

    override fun saveToBuffer(): Boolean {
        return true
    }

    override fun getGson(): Gson {
        return module.gson
    }

    /**
     * The request is sent through the same module whose queue name and Gson the overrides above
     * return.
     */
    override fun execute() {
        module.sendRequest(this)
    }
}
