package com.fs.evvazo.rabbit.request

import app.task.TaskResult.ErrorCallback2 as ErrorCallback
import app.task.TaskResult.SuccessCallback
import com.fs.evvazo.data.EvvaZoActivities
import com.fs.evvazo.rabbit.EvvaZoRabbitModuleConfig
import com.fs.evvazo.rabbit.response.SendActivitiesResponse
import com.zalvelin.rabbitmq.request.RequestTags

class SendActivityRequest(
    val requestIn: EvvaZoActivities,
    okListener: SuccessCallback<SendActivitiesResponse>,
    errorListener: ErrorCallback
) : EvvaZoBaseRequest<EvvaZoActivities, SendActivitiesResponse>(
    true,
    requestIn,
    SendActivitiesResponse::class.java,
    okListener,
    errorListener
) {
    override val requestTag: String
        get() = RequestTags.tagOf(this)
    /**
     * The type reuses the routing key constant, so both are "activity".
     */
    override val type: String
        get() = EvvaZoRabbitModuleConfig.ROUTING_KEY_TMS_LIGHT_ACTIVITIES
    override val routingKey: String
        get() = EvvaZoRabbitModuleConfig.ROUTING_KEY_TMS_LIGHT_ACTIVITIES
    override val exchange: String
        get() = EvvaZoRabbitModuleConfig.EXCHANGE_TMS_LIGHT_OUTGOING

    /**
     * Replies are addressed to this module's own queue name.
     */
    override fun getReplayTo(): String? {
        return moduleQueueName
    }

    /**
     * Appends the activity id so each reply maps to one activity. For example, base "abc" with id
     * 42 gives "abc.42".
     */
    override fun getCorrelationId(): String {
        return super.getCorrelationId() + "." + requestIn.id
    }
}
