package com.fs.wfm.rabbit.request

import com.fs.wfm.rabbit.WfmRabbitMQModule
import com.zalvelin.rabbitmq.request.RequestTags
import com.google.gson.Gson
import rabbit.BaseRabbitRequest
import app.task.TaskResult

/**
 * Base for the WFM requests; subclasses give type, exchange and routing key, while Gson and queue
 * name are resolved from Koin.
 */
abstract class AbstractWfmRabbitRequest<IN, OUT> : BaseRabbitRequest<IN, OUT>, org.koin.core.component.KoinComponent {
    internal constructor(
        terminalId: String,
        input: IN,
        clazz: Class<OUT>,
        rabbitResponseListener: TaskResult.SuccessCallback<OUT>,
        rabbitErrorListener: TaskResult.ErrorCallback2
    ) :
            super(terminalId, input, clazz, rabbitResponseListener, rabbitErrorListener)

    override fun execute() {
        throw IllegalStateException("Not implemented")
    }

    override fun getGson() : Gson{
        // The qualifier must match the name the WFM Gson is registered under, or a different
        // binding or none is found.
        val qualifier = org.koin.core.qualifier.named("wfm_rabbit_gson")
        // Resolve from the component's own scope when it has one, otherwise from the root scope
        return (if (this is org.koin.core.component.KoinScopeComponent) this.scope else getKoin().scopeRegistry.rootScope).get<Gson>(Gson::class, qualifier, null)
    }

    override fun getModuleQueueName(): String {
        // Same scope choice as getGson, but unqualified: the queue comes from whichever
        // WfmRabbitMQModule is bound.
        return (if (this is org.koin.core.component.KoinScopeComponent) this.scope else getKoin().scopeRegistry.rootScope).get<WfmRabbitMQModule>(WfmRabbitMQModule::class, null, null).queueName
    }

    override fun getRequestTag(): String? {
        return RequestTags.tagOf(this)
    }

    public abstract override fun getType(): String

    public abstract override fun getExchange(): String

    public abstract override fun getRoutingKey(): String

}
