/*
 * Rebuilds a send from a stored BufferedMessage, taking exchange, routing key, correlation id and
 * body straight from it.
 */
package rabbit.request

import app.rabbit.buffer.BufferedMessage
import com.rabbitmq.client.AMQP.BasicProperties

// Re-sends a message that was stored in the buffer
internal class BufferedRequest(private val mRabbitBuffer: BufferedMessage) : RabbitRequest<Void, Void>(
    false, null, Void::class.java, null, null
) {

    override fun getExchange(): String = mRabbitBuffer.getExchange()

    override fun getRoutingKey(): String = mRabbitBuffer.getRoutingKey()

    /**
     * The body is stored as text and sent as UTF-8 bytes.
     */
    override fun getBody(): ByteArray? = mRabbitBuffer.getBody().toByteArray(Charsets.UTF_8)

    /**
     * Stored properties are JSON text, so the module's Gson parses them back into AMQP
     * BasicProperties.
     */
    override fun getProperties(): BasicProperties = getGson()
        .fromJson(mRabbitBuffer.getProperties(), BasicProperties::class.java)

    override fun getCorrelationId(): String = mRabbitBuffer.getCorrelationId()

    override fun getType(): String? = null

}
