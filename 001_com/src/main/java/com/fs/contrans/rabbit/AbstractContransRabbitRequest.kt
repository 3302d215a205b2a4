/*
 * Base class for requests sent through a RabbitMQ module. Each request carries a body, an optional
 * response class and optional listeners. The module passed to the constructor supplies the Gson
 * instance and the queue name, and it also performs the send.
 */
package com.fs.contrans.rabbit

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.rabbit.request.AbstractRabbitRequest
import com.google.gson.Gson

abstract class AbstractContransRabbitRequest<IN, OUT> : AbstractRabbitRequest<IN, OUT> {
    private val module: BaseFSRabbitModule

    constructor(module: BaseFSRabbitModule, body: IN, clazz: Class<OUT>?, listener: RabbitResponse.RabbitResponseListener<OUT>?, error: RabbitResponse.RabbitErrorListener?): super(body, clazz, listener, error) {
        this.module = module
    }

    constructor(module: BaseFSRabbitModule, waitForResponse: Boolean, body: IN, clazz: Class<OUT>?, listener: RabbitResponse.RabbitResponseListener<OUT>?, error: RabbitResponse.RabbitErrorListener?): super(waitForResponse, body, clazz, listener, error) {
        this.module = module
    }

    override fun getGson(): Gson = module.getGson()

    /**
     * Execution does no sending itself; it hands this request to the module.
     */
    override fun execute() {
        module.sendRequest(this)
    }

    override fun getModuleQueueName(): String = module.queueName
}
