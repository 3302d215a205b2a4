/*
 * Sends a DalviRixForm over RabbitMQ to the "mobile.outgoing" exchange with routing key
 * "damage_protocol", using the module's Gson and queue name, and expects a BaseServerResponse
 * back.
 */
package bridenor

import app.dalvirix.DalviRixForm
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.rabbit.response.BaseServerResponse
import com.google.gson.Gson
import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.rabbit.request.AbstractRabbitRequest

class DalviRixRequest(

        private val module: BaseRabbitMQModule,

        model: DalviRixForm,

        listener: RabbitResponse.RabbitResponseListener<BaseServerResponse>?,

        error: RabbitResponse.RabbitErrorListener?

) : AbstractRabbitRequest<DalviRixForm, BaseServerResponse>(model, BaseServerResponse::class.java, listener, error) {

    /**
     * Mutable so a caller can change the reported type. The routing key stays "damage_protocol"
     * whatever this holds.
     */
    var requestType: String = "damage_protocol"

    override fun getType(): String {
        return requestType
    }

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
        return "damage_protocol"
    }

    override fun saveToBuffer(): Boolean {
        return true
    }

    /**
     * Sending is left entirely to the module; this method only hands itself over.
     */
    override fun execute() {
        module.sendRequest(this)
    }

}
