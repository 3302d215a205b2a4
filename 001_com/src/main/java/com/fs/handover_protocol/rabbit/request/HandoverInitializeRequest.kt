/*
 * Turns a HandoverInitializeDto into a RabbitMQ request whose reply type is
 * HandoverProtocolResponse, as passed to AbstractRabbitRequest. Gson and the queue name come from
 * the injected module. Exchange, routing key and type are fixed strings, and execute hands the
 * request to that module to send.
 */
package com.fs.handover_protocol.rabbit.request

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.handover_protocol.rabbit.dto.HandoverInitializeDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolResponse
import com.fs.rabbit.request.AbstractRabbitRequest
import com.google.gson.Gson

class HandoverInitializeRequest(
    private val module : BaseRabbitMQModule,
    model: HandoverInitializeDto,
    listener: RabbitResponse.RabbitResponseListener<HandoverProtocolResponse>?,
    error: RabbitResponse.RabbitErrorListener?
) : AbstractRabbitRequest<HandoverInitializeDto, HandoverProtocolResponse>(model,
    HandoverProtocolResponse::class.java, listener, error) {


    override fun getGson(): Gson = module.gson
    override fun getModuleQueueName(): String = module.getQueueName()

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getRoutingKey(): String {
        return "handover"
    }

    /**
     * The type is fixed here, while HandoverProtocolDataRequest takes its type from the caller on
     * the same exchange and routing key.
     */
    override fun getType(): String {
        return "handover"
    }

    /**
     * Always true, so every initialize request reports that it should be saved to the buffer used
     * by the base request and module.
     */
    override fun saveToBuffer(): Boolean {
        return true
    }

    override fun execute() {
        module.sendRequest(this)
    }
}
