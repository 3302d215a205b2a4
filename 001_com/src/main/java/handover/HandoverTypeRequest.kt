/*
 * Sends a HandoverDto through the RabbitMQ module and expects a BaseServerResponse back. It uses
 * the same exchange "mobile.outgoing" and routing key "handover" as HandoverRequest. Its type
 * string, however, is the handoverType the caller passes in, so each instance carries its own
 * type. execute passes the request itself to module.sendRequest, and Gson and the queue name come
 * from that module.
 */
package handover

import com.fs.handover_protocol.rabbit.dto.HandoverDto
import app.task.TaskResult
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.rabbit.response.BaseServerResponse
import com.google.gson.Gson
import requests.BaseRequest

class HandoverTypeRequest(
    private val module: BaseRabbitMQModule,
    model: HandoverDto,
    success: TaskResult.SuccessCallback<BaseServerResponse>?,
    error: TaskResult.ErrorCallback2?,
    private var handoverType: String,
) :
    BaseRequest<HandoverDto, BaseServerResponse>(
        model, BaseServerResponse::class.java, success, error
    ) {

    override fun execute() {
        module.sendRequest(this)
    }

    override fun saveToBuffer(): Boolean {
        return true
    }

    override fun getType(): String {
        return handoverType
    }

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getRoutingKey(): String {
        return "handover"
    }

    override fun getGson(): Gson {
        return module.gson
    }

    override fun getModuleQueueName(): String {
        return module.queueName
    }
}
