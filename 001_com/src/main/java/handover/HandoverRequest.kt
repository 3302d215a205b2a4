/*
 * Describes the handover initialisation message for the RabbitMQ module. It carries a
 * HandoverInitializeDto and passes HandoverProtocolResponse to BaseRequest as the reply class.
 * execute hands the request itself to module.sendRequest. The getters return fixed routing values:
 * type and routing key "handover", exchange "mobile.outgoing". The Gson instance and the queue
 * name come from that same module.
 */
package handover

import com.fs.handover_protocol.rabbit.dto.HandoverInitializeDto
import app.task.TaskResult
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolResponse
import com.google.gson.Gson
import requests.BaseRequest

class HandoverRequest(
    private val module: BaseRabbitMQModule,
    model: HandoverInitializeDto,
    success: TaskResult.SuccessCallback<HandoverProtocolResponse>?,
    error: TaskResult.ErrorCallback2?,
) : BaseRequest<HandoverInitializeDto, HandoverProtocolResponse>(
    model,
    HandoverProtocolResponse::class.java,
    success,
    error,
) {
    override fun execute() {
        module.sendRequest(this)
    }

    override fun saveToBuffer(): Boolean {
        return true
    }

    override fun getType(): String {
        return "handover"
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
