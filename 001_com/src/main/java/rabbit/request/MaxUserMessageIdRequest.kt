/*
 * Sends a UserModel on chat.outgoing with routing key read and type maxUserMessageId, and parses
 * the reply as MaxUserMessageIdResponse for the callbacks given.
 */
package rabbit.request

import app.task.TaskResult
import com.fs.chat.rabbit.response.MaxUserMessageIdResponse
import com.fs.rabbit.model.UserModel

class MaxUserMessageIdRequest(
    body: UserModel,
    listener: TaskResult.SuccessCallback<MaxUserMessageIdResponse>,
    error: TaskResult.ErrorCallback2
) : RabbitRequest<UserModel, MaxUserMessageIdResponse>(
    body, MaxUserMessageIdResponse::class.java, listener, error
) {

    override fun getRoutingKey(): String = "read"

    override fun getExchange(): String = "chat.outgoing"

    override fun getType(): String = "maxUserMessageId"
}
