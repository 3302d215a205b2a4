/*
 * Publishes an ActivityModel to chat.outgoing with routing key activity and type chat.dispatchers,
 * passing false as the base constructor's first argument and Any as the response class.
 */
package com.fs.chat.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.rabbit.model.ActivityModel

class ActivitiesRabbitRequest(
    body: ActivityModel,
    listener: RabbitResponse.RabbitResponseListener<Any>,
    error: RabbitResponse.RabbitErrorListener?
) : AbstractChatRabbitRequest<ActivityModel, Any>(
    false,
    body,
    Any::class.java,
    listener,
    error
) {

    override fun getExchange(): String = "chat.outgoing"

    override fun getRoutingKey(): String = "activity"

    override fun getType(): String = "chat.dispatchers"

    /**
     * Replies are directed to the shared module queue name.
     */
    override fun getReplayTo(): String = moduleQueueName
}
