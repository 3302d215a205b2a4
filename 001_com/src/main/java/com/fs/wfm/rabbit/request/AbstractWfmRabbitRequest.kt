/*
 * Base for the WFM requests sent over RabbitMQ: each subclass supplies its input model, its
 * response class and its routing (type, exchange, routing key), and this class fills in the rest.
 * The constructor adapts the app's TaskResult callbacks into the listener types the parent request
 * class expects. The Gson instance and the queue name are looked up in Koin on each call rather
 * than stored, so both bindings must be registered before a request asks for them.
 */
package com.fs.wfm.rabbit.request

import com.fs.wfm.rabbit.WfmRabbitMQModule
import com.zalvelin.rabbitmq.request.RequestTags
import com.google.gson.Gson
import com.fs.rabbit.request.AbstractRabbitRequest
import com.zalvelin.rabbitmq.response.RabbitResponse
import app.task.TaskResult

abstract class AbstractWfmRabbitRequest<IN, OUT> : AbstractRabbitRequest<IN, OUT>, org.koin.core.component.KoinComponent {
    /**
     * Each TaskResult callback is wrapped in a RabbitResponse listener lambda that simply forwards
     * the value or error, so callers keep the app's callback types.
     */
    internal constructor(
        terminalId: String,
        input: IN,
        clazz: Class<OUT>,
        rabbitResponseListener: TaskResult.SuccessCallback<OUT>,
        rabbitErrorListener: TaskResult.ErrorCallback2
    ) :
            super(terminalId, input, clazz, RabbitResponse.RabbitResponseListener { rabbitResponseListener.onSuccess(it) },
                RabbitResponse.RabbitErrorListener { rabbitErrorListener.onError(it) })

    override fun execute() {
        throw IllegalStateException("Not implemented")
    }

    override fun getGson() : Gson{
        // A named qualifier is used here, unlike the queue lookup below; if nothing is bound under
        // this name, Koin's get throws instead of returning null.
        val qualifier = org.koin.core.qualifier.named("wfm_rabbit_gson")
        return getKoin().get<Gson>(qualifier)
    }

    override fun getModuleQueueName(): String {
        // Unqualified: the queue comes from whichever WfmRabbitMQModule is bound.
        return getKoin().get<WfmRabbitMQModule>().queueName
    }

    override fun getRequestTag(): String? {
        return RequestTags.tagOf(this)
    }

    public abstract override fun getType(): String

    public abstract override fun getExchange(): String

    public abstract override fun getRoutingKey(): String

}
