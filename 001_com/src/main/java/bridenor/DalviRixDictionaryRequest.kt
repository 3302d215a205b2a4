package bridenor

import app.dalvirix.DalviRixDictRequestDto
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.damage_protocol.rabbit.dto.DalviRixDictionaryResponse
import com.google.gson.Gson
import app.task.b_2
import request.RabbitMQRequest

/**
 * Gson and queue name come from the module, so serialization follows the module's setup rather
 * than a per-request one.
 */
class DalviRixDictionaryRequest(

        private val module: BaseRabbitMQModule,

        model: DalviRixDictRequestDto,

        listener: b_2.b_3<DalviRixDictionaryResponse>?,

        error: b_2.a_2?

) : RabbitMQRequest<DalviRixDictRequestDto, DalviRixDictionaryResponse>(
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

    /**
     * The routing key and the type share the same string.
     */
    override fun getRoutingKey(): String {
        return "damage_protocol_dictionary"
    }

    override fun saveToBuffer(): Boolean {
        return true
    }

    override fun getType(): String {
        return "damage_protocol_dictionary"
    }

    /**
     * This only hands the request to the module, which does the sending.
     */
    override fun execute() {
        module.sendRequest(this)
    }

}
