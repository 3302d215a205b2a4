/*
 * Describes a RabbitMQ request that asks for a vehicle's work time. It wraps a GetWorkTimeDto and
 * expects a WorkTimeResponse back. It takes its queue name and Gson from the module it is given,
 * then sends itself through that same module.
 */
package com.fs.worktime.rabbit.request

import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.rabbit.request.AbstractRabbitRequest
import com.fs.worktime.model.rabbit.GetWorkTimeDto
import com.fs.worktime.model.rabbit.WorkTimeResponse
import com.google.gson.Gson

/**
 * The listener and error callback may be null. They go to the base class together with the
 * response class used for parsing.
 */
class WorkTimeRequest constructor(
    private val module: BaseRabbitMQModule,
    model: GetWorkTimeDto,
    listener: RabbitResponse.RabbitResponseListener<WorkTimeResponse>?,
    error: RabbitResponse.RabbitErrorListener?
) : AbstractRabbitRequest<GetWorkTimeDto, WorkTimeResponse>(
    model,
    WorkTimeResponse::class.java,
    listener,
    error
) {

    override fun getModuleQueueName(): String {
        return module.queueName
    }

    override fun getRoutingKey(): String {
        return "worktime"
    }

    override fun getType(): String {
        return "worktime"
    }

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getMaxRequestInQueue(): Int {
        return 1
    }

    override fun getGson(): Gson {
        return module.gson
    }

    override fun saveToBuffer(): Boolean {
        return true
    }

    /**
     * Sending goes through the same module that supplied the queue name and Gson, so queue, parser
     * and sender all come from one module instance.
     */
    override fun execute() {
        module.sendRequest(this)
    }
}
