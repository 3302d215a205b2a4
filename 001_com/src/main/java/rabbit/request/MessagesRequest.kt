/*
 * Sends a MessagesModel on chat.outgoing with routing key read and type userMessagePacket, and
 * parses the reply as MessageHistoryResponse, imported here as MessagesResponse.
 */
package rabbit.request

import app.task.TaskResult
import com.fs.chat.rabbit.response.MessageHistoryResponse as MessagesResponse
import com.fs.rabbit.model.MessagesModel

class MessagesRequest(
    body: MessagesModel,
    listener: TaskResult.SuccessCallback<MessagesResponse>,
    error: TaskResult.ErrorCallback2
) : RabbitRequest<MessagesModel, MessagesResponse>(
    body, MessagesResponse::class.java, listener, error
) {

    override fun getRoutingKey(): String = "read"

    override fun getExchange(): String = "chat.outgoing"

    override fun getType(): String = "userMessagePacket"
}
