/*
 * Describes one dictionary request sent over RabbitMQ. It takes its Gson and queue name from the
 * supplied module, publishes to the "mobile.outgoing" exchange with routing key and type both
 * "damage_protocol_dictionary", and parses the reply as DalviRixDictionaryResponse.
 */
package bridenor

import app.dalvirix.DalviRixDictRequestDto
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.damage_protocol.rabbit.dto.DalviRixDictionaryResponse
import com.google.gson.Gson
import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.rabbit.request.AbstractRabbitRequest

class DalviRixDictionaryRequest(

        private val module: BaseRabbitMQModule,

        model: DalviRixDictRequestDto,

        listener: RabbitResponse.RabbitResponseListener<DalviRixDictionaryResponse>?,

        error: RabbitResponse.RabbitErrorListener?

) : AbstractRabbitRequest<DalviRixDictRequestDto, DalviRixDictionaryResponse>(
        model,
        DalviRixDictionaryResponse::class.java,
        listener,
        error
) {

    override fun getGson(): Gson {
        return module.gson
    }

    override fun getModuleQueueName(): String {
        return module.queueName
    }

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getRoutingKey(): String {
        return "damage_protocol_dictionary"
    }

    /**
     * Answers true to the base class's saveToBuffer query for every instance.
     */
    override fun saveToBuffer(): Boolean {
        return true
    }

    override fun getType(): String {
        return "damage_protocol_dictionary"
    }

    /**
     * Only delegates to module.sendRequest with this request; no sending happens here.
     */
    override fun execute() {
        module.sendRequest(this)
    }

}
