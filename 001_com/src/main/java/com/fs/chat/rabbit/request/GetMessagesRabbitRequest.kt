/*
 * Requests a MessageHistoryResponse, imported here under the alias MessagesResponse, for a
 * MessagesModel sent to chat.outgoing with routing key read and type userMessagePacket.
 */
package com.fs.chat.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.chat.rabbit.response.MessageHistoryResponse as MessagesResponse
import com.fs.rabbit.model.MessagesModel

class GetMessagesRabbitRequest
(
    body: MessagesModel,
    listener: RabbitResponse.RabbitResponseListener<MessagesResponse>,
    error: RabbitResponse.RabbitErrorListener
) : AbstractChatRabbitRequest<MessagesModel, MessagesResponse>(
    body,
    MessagesResponse::class.java,
    listener,
    error
) {
    override fun getExchange(): String = "chat.outgoing"

    override fun getRoutingKey(): String = "read"

    // Same exchange and key as the max-id query, and only this type differs.
    override fun getType(): String = "userMessagePacket"
}
