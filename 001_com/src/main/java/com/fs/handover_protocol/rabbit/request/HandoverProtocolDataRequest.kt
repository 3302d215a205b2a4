/*
 * Wraps a HandoverDto as a RabbitMQ request whose reply is read as a BaseServerResponse. It uses
 * the same exchange, routing key, buffering and module-supplied Gson and queue name as
 * HandoverInitializeRequest. The message type is whatever string the caller passes as
 * handoverType.
 */
package com.fs.handover_protocol.rabbit.request

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.handover_protocol.rabbit.dto.HandoverDto
import com.fs.rabbit.request.AbstractRabbitRequest
import com.fs.rabbit.response.BaseServerResponse
import com.google.gson.Gson

class HandoverProtocolDataRequest  (
    private val module : BaseRabbitMQModule,
    model: HandoverDto,
    listener: RabbitResponse.RabbitResponseListener<BaseServerResponse>?,
    error: RabbitResponse.RabbitErrorListener?,
    private var handoverType : String
) : AbstractRabbitRequest<HandoverDto, BaseServerResponse>(model,
    BaseServerResponse::class.java, listener, error) {


    override fun getGson(): Gson = module.gson
    override fun getModuleQueueName(): String = module.getQueueName()

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getRoutingKey(): String {
        return "handover"
    }

    /**
     * Returns the constructor's handoverType. This lets one request class carry several kinds of
     * handover message under the single routing key "handover".
     */
    override fun getType(): String {
        return handoverType
    }

    override fun saveToBuffer(): Boolean {
        return true
    }
    override fun execute() {
        module.sendRequest(this)
    }
}
