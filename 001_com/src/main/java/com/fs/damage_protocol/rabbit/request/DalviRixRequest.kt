/*
 * Builds the outgoing RabbitMQ request that sends one damage protocol DTO on the mobile.outgoing
 * exchange. The reply is read as a BaseServerResponse, and the module's queue name and Gson are
 * reused.
 */
package com.fs.damage_protocol.rabbit.request

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.damage_protocol.rabbit.dto.DalviRixDto
import com.fs.rabbit.request.AbstractRabbitRequest
import com.fs.rabbit.response.BaseServerResponse
import com.google.gson.Gson

class DalviRixRequest(
    private val module: BaseRabbitMQModule,
    model: DalviRixDto,
    listener: RabbitResponse.RabbitResponseListener<BaseServerResponse>?,
    error: RabbitResponse.RabbitErrorListener?
) : AbstractRabbitRequest<DalviRixDto, BaseServerResponse>(
    model,
    BaseServerResponse::class.java,
    listener,
    error
) {
    /**
     * This is mutable, so a caller can change the type that getType reports before execute. The
     * routing key stays damage_protocol whatever value is set here.
     */
    var dalviRixType = "damage_protocol"

    override fun getType(): String {
        return dalviRixType
    }

    override fun getRoutingKey(): String {
        return "damage_protocol"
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

    override fun execute() {
        module.sendRequest(this)
    }
}
