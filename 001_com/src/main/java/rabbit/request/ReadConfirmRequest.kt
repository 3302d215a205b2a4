/*
 * Sends a List<Long> body on chat.outgoing with routing key confirm and type message.readConfirm,
 * reads the reply as ResponseBase, and returns true from saveToBuffer.
 */
package rabbit.request

import app.task.TaskResult
import com.fs.rabbit.response.ResponseBase

class ReadConfirmRequest(
    body: List<Long>,
    listener: TaskResult.SuccessCallback<ResponseBase>,
    error: TaskResult.ErrorCallback2
) : RabbitRequest<List<Long>, ResponseBase>(
    body, ResponseBase::class.java, listener, error
) {
    override fun saveToBuffer(): Boolean = true

    override fun getRoutingKey(): String = "confirm"

    override fun getExchange(): String = "chat.outgoing"

    override fun getType(): String = "message.readConfirm"
}
