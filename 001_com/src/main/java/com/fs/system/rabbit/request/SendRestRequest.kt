/*
 * Sends a body under the REST request routing key on the outgoing exchange, with an empty type.
 * Unlike the wrapper, it sets no verb or URL headers, and it marks the message to be saved to the
 * buffer.
 */
package com.fs.system.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse

class SendRestRequest<IN, OUT: Any?>(
    body: IN, clazz: Class<OUT>,
    listener: RabbitResponse.RabbitResponseListener<OUT?>, error: RabbitResponse.RabbitErrorListener
    ) : AbstractFSRabbitRequest<IN, OUT>(
    body, clazz, listener, error)  {

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getType(): String {
        return ""
    }

    override fun getRoutingKey(): String {
        return "FS.REST.request"
    }

    override fun saveToBuffer(): Boolean = true
}
