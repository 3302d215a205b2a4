/*
 * Asks for a MaxUserMessageIdResponse for a given UserModel, published to chat.outgoing under
 * routing key read with type maxUserMessageId.
 */
package com.fs.chat.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.chat.rabbit.response.MaxUserMessageIdResponse
import com.fs.rabbit.model.UserModel

class GetMaxUserMessageIdRabbitRequest(
    body: UserModel,
    listener: RabbitResponse.RabbitResponseListener<MaxUserMessageIdResponse>,
    error: RabbitResponse.RabbitErrorListener
) : AbstractChatRabbitRequest<UserModel, MaxUserMessageIdResponse>(
    body,
    MaxUserMessageIdResponse::class.java,
    listener,
    error
) {
    override fun getExchange(): String = "chat.outgoing"

    /**
     * Shares routing key read with GetMessagesRabbitRequest, and the type tells the two queries
     * apart.
     */
    override fun getRoutingKey(): String = "read"

    override fun getType(): String = "maxUserMessageId"
}
