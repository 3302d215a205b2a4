/*
 * Common base for this feature's RabbitMQ requests. Subclasses supply the exchange, type and
 * routing key. This class sends each request through the EvvaZoRabbitMQModule taken from Koin,
 * using the module's qualified Gson and queue name. One constructor sets the buffering flag, and
 * the other passes a terminal ID and leaves buffering off.
 */
package com.fs.evvazo.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse.RabbitErrorListener
import com.zalvelin.rabbitmq.response.RabbitResponse.RabbitResponseListener
import com.fs.evvazo.rabbit.EvvaZoRabbitMQModule
import com.zalvelin.rabbitmq.request.RequestTags
import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import rabbitmq.RabbitMQConfig
import com.fs.rabbit.request.AbstractRabbitRequest

 abstract class EvvaZoBaseRequest<IN, OUT> : AbstractRabbitRequest<IN, OUT>,
    KoinComponent {

    constructor(
        saveToBuffer: Boolean, requestIn: IN, clazz: Class<OUT>,
        rabbitResponseListener: RabbitResponseListener<OUT>,
        rabbitErrorListener: RabbitErrorListener
    ) : super(
        requestIn,
        clazz,
        rabbitResponseListener,
        rabbitErrorListener
    ) {
        // Kotlin runs property initializers after super(...) and before this body, so this
        // assignment replaces the declared false rather than being overwritten by it.
        buffered = saveToBuffer
    }

    private var buffered = false

    override fun saveToBuffer(): Boolean = buffered

    constructor(
        terminalId: String, requestIn: IN, clazz: Class<OUT>,
        rabbitResponseListener: RabbitResponseListener<OUT>,
        rabbitErrorListener: RabbitErrorListener
    ) : super(
        terminalId,
        requestIn,
        clazz,
        rabbitResponseListener,
        rabbitErrorListener
    )

    abstract override fun getExchange(): String

    override fun getRequestTag(): String? = RequestTags.tagOf(this)

    abstract override fun getType(): String

    abstract override fun getRoutingKey(): String

    override fun execute() {
        // The module is looked up from Koin on every call rather than kept in the request.
        get<EvvaZoRabbitMQModule>().sendRequest(this)

    }


    /**
     * The qualifier selects this module's Gson rather than any other Gson bound in Koin.
     */
    override fun getGson(): Gson = get<Gson>(
            named("tms_nav_rabbit_gson")
        )
    /**
     * Reads the same qualified config as EvvaZoRabbitMQModule.config, so requests name the
     * module's own queue.
     */
    override fun getModuleQueueName(): String = get<RabbitMQConfig>(
            named("tms_nav_rabbit_config")
        ).queueName
}
