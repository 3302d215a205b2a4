/*
 * Sends a message already serialised as JSON on chat.outgoing with routing key save and type
 * chat.message. It is built buffered with a Unit body, which getBody replaces with the UTF-8 bytes
 * of jsonBody.
 */
package rabbit.request

import app.task.TaskResult
import com.fs.chat.rabbit.response.MaxUserMessageIdResponse

internal class SaveMessageRequest(
    sequence: Long,
    private val jsonBody: String,
    listener: TaskResult.SuccessCallback<MaxUserMessageIdResponse>,
    error: TaskResult.ErrorCallback2?
) : RabbitRequest<Unit, MaxUserMessageIdResponse>(
    true, Unit, MaxUserMessageIdResponse::class.java, listener, error
) {

    // The sequence number is appended so every saved message gets its own correlation id
    private val fullCorrelationId: String = super.getCorrelationId() + "." + sequence

    override fun getRoutingKey(): String = "save"

    override fun getExchange(): String = "chat.outgoing"

    override fun getType(): String = "chat.message"

    override fun getBody(): ByteArray? = jsonBody.toByteArray(Charsets.UTF_8)

    /**
     * For example, a base id abc with sequence 7 gives abc.7.
     */
    override fun getCorrelationId(): String = fullCorrelationId

    override fun saveToBuffer(): Boolean = true
}
