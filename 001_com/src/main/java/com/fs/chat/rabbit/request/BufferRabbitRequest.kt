/*
 * Rebuilds an outgoing request from a stored BufferedMessage, with no typed body, listener, error
 * handler or response class attached.
 */
package com.fs.chat.rabbit.request

import app.rabbit.buffer.BufferedMessage
import com.rabbitmq.client.AMQP

/**
 * Replays a stored BufferedMessage: exchange, routing key, correlation id, body and properties all
 * come from it.
 */
class BufferRabbitRequest(
    private val mRabbitBuffer: BufferedMessage
) : AbstractChatRabbitRequest<Void, Void>(false, null, Void::class.java, null, null) {

    override fun getExchange(): String = mRabbitBuffer.exchange

    override fun getRoutingKey(): String = mRabbitBuffer.routingKey

    override fun getType(): String? = null

    override fun getBody(): ByteArray =
        mRabbitBuffer
            .body
            .toByteArray(Charsets.UTF_8)

    override fun getCorrelationId(): String = mRabbitBuffer.correlationId

    /**
     * Properties are stored as JSON text and parsed with the module's Gson on every call, so
     * malformed text raises a Gson exception here.
     */
    override fun getProperties(): AMQP.BasicProperties =
        gson.fromJson(
            mRabbitBuffer.properties,
            AMQP.BasicProperties::class.java
        )
}
