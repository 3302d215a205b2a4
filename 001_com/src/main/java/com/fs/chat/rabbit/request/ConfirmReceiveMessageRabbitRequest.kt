/*
 * Sends a list of Long values to chat.outgoing under routing key confirm, with type
 * message.receive, and expects a ResponseBase reply.
 */
package com.fs.chat.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.rabbit.response.ResponseBase

class ConfirmReceiveMessageRabbitRequest(
    body: List<Long>,
    listener: RabbitResponse.RabbitResponseListener<ResponseBase>,
    error: RabbitResponse.RabbitErrorListener
) : AbstractChatRabbitRequest<List<Long>, ResponseBase>(
    body,
    ResponseBase::class.java,
    listener,
    error
) {

    /**
     * Returns true, as the other two confirmation requests and SendMessageRabbitRequest also do.
     */
    override fun saveToBuffer(): Boolean = true

    override fun getExchange(): String = "chat.outgoing"

    override fun getRoutingKey(): String = "confirm"

    override fun getType(): String = "message.receive"
}
