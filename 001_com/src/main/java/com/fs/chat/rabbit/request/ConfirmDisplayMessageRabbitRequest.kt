/*
 * Sends a list of Long values to chat.outgoing under routing key confirm and expects a
 * ResponseBase reply.
 */
package com.fs.chat.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.rabbit.response.ResponseBase

class ConfirmDisplayMessageRabbitRequest(
    body: List<Long>,
    listener: RabbitResponse.RabbitResponseListener<ResponseBase>,
    error: RabbitResponse.RabbitErrorListener
) : AbstractChatRabbitRequest<List<Long>, ResponseBase>(
    body,
    ResponseBase::class.java,
    listener,
    error
) {
    override fun getExchange(): String = "chat.outgoing"

    override fun getRoutingKey(): String = "confirm"

    /**
     * The read and receive confirmations use the same exchange and key, and only this type
     * differs.
     */
    override fun getType(): String = "message.display"

    override fun saveToBuffer(): Boolean = true
}
