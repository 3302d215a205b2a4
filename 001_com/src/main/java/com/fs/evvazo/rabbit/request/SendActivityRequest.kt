/*
 * Sends an EvvaZoActivities batch through the buffered constructor to the tms-navigator.terminal
 * exchange, with both the routing key and the type set to "activity". It asks for the reply on
 * this module's own queue.
 */
package com.fs.evvazo.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse.RabbitErrorListener
import com.zalvelin.rabbitmq.response.RabbitResponse.RabbitResponseListener
import com.fs.evvazo.data.EvvaZoActivities
import com.fs.evvazo.rabbit.EvvaZoRabbitModuleConfig
import com.fs.evvazo.rabbit.response.SendActivitiesResponse
import com.zalvelin.rabbitmq.request.RequestTags

class SendActivityRequest(
    val requestIn: EvvaZoActivities,
    okListener: RabbitResponseListener<SendActivitiesResponse>,
    errorListener: RabbitErrorListener
) : EvvaZoBaseRequest<EvvaZoActivities, SendActivitiesResponse>(
    true,
    requestIn,
    SendActivitiesResponse::class.java,
    okListener,
    errorListener
) {
    override fun getRequestTag(): String? = RequestTags.tagOf(this)
    override fun getType(): String = EvvaZoRabbitModuleConfig.ROUTING_KEY_TMS_LIGHT_ACTIVITIES
    override fun getRoutingKey(): String = EvvaZoRabbitModuleConfig.ROUTING_KEY_TMS_LIGHT_ACTIVITIES
    override fun getExchange(): String = EvvaZoRabbitModuleConfig.EXCHANGE_TMS_LIGHT_OUTGOING

    override fun getReplayTo(): String? {
        // moduleQueueName is read from the same qualified config as the module, so the reply is
        // addressed to the module's queue.
        return moduleQueueName
    }

    override fun getCorrelationId(): String {
        // Appends the batch id after a dot, so two sends that differ only by batch get different
        // IDs. For example, base "abc" with id 42 gives "abc.42".
        return super.getCorrelationId() + "." + requestIn.id
    }
}
