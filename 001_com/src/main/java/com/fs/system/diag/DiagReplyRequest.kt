/*
 * Wraps a diagnostic response as a reply sent straight back to the asker. The exchange is empty,
 * and the routing key is taken from the incoming message's replyTo, so AMQP's default exchange
 * delivers it to that named queue. The correlation id is also copied from the incoming message.
 */
package com.fs.system.diag

import com.fs.rabbit.request.AbstractRabbitRequest
import com.fs.rabbit.response.BaseServerDataResponse
import com.rabbitmq.client.AMQP

class DiagReplyRequest(
    private val mProperties: AMQP.BasicProperties,
    request: BaseServerDataResponse
) : AbstractRabbitRequest<BaseServerDataResponse, String>(
    false, request, String::class.java, null, null
) {

    override fun getExchange(): String = ""

    override fun getRoutingKey(): String = mProperties.replyTo

    override fun getCorrelationId(): String = mProperties.correlationId

    override fun getType(): String = ""

    override fun getModuleQueueName(): String = ""

    override fun execute() {
        // Do nothing
    }
}
