package com.fs.evvazo.rabbit.request

import app.task.TaskResult.ErrorCallback2 as ErrorCallback
import app.task.TaskResult.SuccessCallback
import com.fs.evvazo.rabbit.EvvaZoRabbitMQModule
import com.zalvelin.rabbitmq.request.RequestTags
import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import rabbitmq.RabbitMQConfig
import requests.BaseRabbitRequest

 abstract class EvvaZoBaseRequest<IN, OUT> : BaseRabbitRequest<IN, OUT>,
    KoinComponent {

    /**
     * Picked when the first argument is a Boolean saveToBuffer flag. The String overload below
     * takes a terminal id instead.
     */
    constructor(
        saveToBuffer: Boolean, requestIn: IN, clazz: Class<OUT>,
        rabbitResponseListener: SuccessCallback<OUT>,
        rabbitErrorListener: ErrorCallback
    ) : super(
        saveToBuffer,
        requestIn,
        clazz,
        rabbitResponseListener,
        rabbitErrorListener
    )

    constructor(
        terminalId: String, requestIn: IN, clazz: Class<OUT>,
        rabbitResponseListener: SuccessCallback<OUT>,
        rabbitErrorListener: ErrorCallback
    ) : super(
        terminalId,
        requestIn,
        clazz,
        rabbitResponseListener,
        rabbitErrorListener
    )

    abstract override val exchange: String

    override val requestTag: String
        get() = RequestTags.tagOf(this)

    abstract override val type: String

    abstract override val routingKey: String

    /**
     * The module is looked up in Koin on every send rather than held by the request.
     */
    override fun execute() {
        get<EvvaZoRabbitMQModule>().sendRequest(this)

    }


    override val gson: Gson
        get() = get<Gson>(
            named("tms_nav_rabbit_gson")
        )
    /**
     * Reads the same qualified config as EvvaZoRabbitMQModule.config, so requests name the
     * module's own queue.
     */
    override val moduleQueueName: String
        get() = get<RabbitMQConfig>(
            named("tms_nav_rabbit_config")
        ).queueName
}
