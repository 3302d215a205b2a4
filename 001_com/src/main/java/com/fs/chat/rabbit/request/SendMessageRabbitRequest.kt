/*
 * Sends a Message to chat.outgoing with routing key save, passing true as the first base
 * constructor argument and expecting a MaxUserMessageIdResponse back.
 */
package com.fs.chat.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.chat.data.Message
import com.fs.chat.rabbit.response.MaxUserMessageIdResponse

class SendMessageRabbitRequest(
    body: Message,
    listener: RabbitResponse.RabbitResponseListener<MaxUserMessageIdResponse>,
    error: RabbitResponse.RabbitErrorListener?
) : AbstractChatRabbitRequest<Message, MaxUserMessageIdResponse>(
    true,
    body,
    MaxUserMessageIdResponse::class.java,
    listener,
    error
) {

    override fun getExchange(): String = "chat.outgoing"

    override fun getRoutingKey(): String = "save"

    override fun getType(): String = "chat.message"

    // Appends the message id to the base correlation id and stores the result on the message.
    override fun getCorrelationId(): String = with(super.getCorrelationId() + ".${mBody!!.messageId}") {
        // Worked example: base id abc with messageId 7 yields abc.7, both on the message and as
        // the return value. Each call overwrites the message's field, and a null body makes !!
        // throw NullPointerException.
        mBody!!.correlationId = this
        this
    }

    override fun saveToBuffer(): Boolean = true
}
