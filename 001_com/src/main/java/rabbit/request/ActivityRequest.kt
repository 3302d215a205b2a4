/*
 * Sends an ActivityModel on chat.outgoing with routing key activity, built unbuffered, naming the
 * module's queue as reply-to and reading any reply as plain Any.
 */
package rabbit.request

import app.task.TaskResult
import com.fs.rabbit.model.ActivityModel

class ActivityRequest(
    body: ActivityModel,
    listener: TaskResult.SuccessCallback<Any>,
    error: TaskResult.ErrorCallback2?
) : RabbitRequest<ActivityModel, Any>(
    false, body, Any::class.java, listener, error
) {

    override fun getRoutingKey(): String = "activity"

    override fun getReplayTo(): String? = getModuleQueueName()

    override fun getExchange(): String = "chat.outgoing"

    override fun getType(): String = "chat.dispatchers"
}
