package com.fs.system.rabbit.request

import network.RequestCallbacks.ErrorCallback2
import network.RequestCallbacks.SuccessCallback

/**
 * Uses a fixed routing key, and saveToBuffer always returns true, so these requests are always
 * kept in the buffer.
 */
class RestRequest<IN, out OUT>(
        body: IN,
        clazz: Class<OUT>,
        listener: SuccessCallback<out OUT>,
        error: ErrorCallback2,
) : BaseRabbitRequest<IN, OUT>(
        body = body, clazz = clazz, successCallback = listener, errorCallback = error
) {

    override val type: String?
        get() = ""

    override val routingKey: String
        get() = "FS.REST.request"

    override val exchange = "mobile.outgoing"

    override fun saveToBuffer(): Boolean = true
}
