/*
 * Sends a generic request to mobile.outgoing with routing key FS.REST.request and an empty type,
 * passing the body, reply class and both callbacks to the base, and returns true from
 * saveToBuffer.
 */
package com.fs.system.rabbit.request

import app.task.TaskResult.ErrorCallback2
import app.task.TaskResult.SuccessCallback

class RestRequest<IN, OUT>(
        body: IN,
        clazz: Class<OUT>,
        listener: SuccessCallback<OUT>,
        error: ErrorCallback2,
) : BaseRabbitRequest<IN, OUT>(body, clazz, listener, error) {

    override fun getType(): String? = ""

    override fun getRoutingKey(): String = "FS.REST.request"

    override fun getExchange() = "mobile.outgoing"

    override fun saveToBuffer(): Boolean = true
}
