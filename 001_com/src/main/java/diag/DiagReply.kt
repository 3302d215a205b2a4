package diag

import com.fs.rabbit.response.BaseServerDataResponse
import com.rabbitmq.client.AMQP.BasicProperties
import requests.RabbitRequest

class DiagReply(private val mProperties: BasicProperties, request: BaseServerDataResponse) :
    RabbitRequest<BaseServerDataResponse, String>(false, request, String::class.java, null, null) {

    override fun execute() {
        // nothing to do
    }

    override val exchange: String
        get() = ""
    override val type: String
        get() = ""
    override val routingKey: String
        get() = mProperties.replyTo
    override val correlationId: String
        get() = mProperties.correlationId
    override val moduleQueueName: String
        get() = ""
}
