/*
 * Turns a server data response into an outgoing request addressed back to the sender of a
 * diagnostic message. The routing key is the incoming replyTo and the correlation id is copied
 * from it, so the caller can match the answer. Exchange, type and queue name stay empty.
 */
package diag

import com.fs.rabbit.response.BaseServerDataResponse
import com.rabbitmq.client.AMQP.BasicProperties
import com.fs.system.rabbit.request.BaseRabbitRequest

class DiagReply(private val mProperties: BasicProperties, request: BaseServerDataResponse) :
    BaseRabbitRequest<BaseServerDataResponse, String>(false, request, String::class.java, null, null) {

    override fun execute() {
        // nothing to do
    }

    override fun getExchange(): String = ""

    override fun getType(): String = ""

    override fun getRoutingKey(): String = mProperties.replyTo

    override fun getCorrelationId(): String = mProperties.correlationId

    override fun getModuleQueueName(): String = ""
}
