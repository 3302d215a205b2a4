/*
 * Describes a work-time request sent through a RabbitMQ module. The DTO and callbacks go to
 * BaseRequest with WorkTimeResponse as the reply type, and execute passes this object to the
 * module's sendRequest. The overrides supply the routing details: exchange "mobile.outgoing",
 * routing key and type "worktime", and the module's gson and queue name. saveToBuffer returns true
 * and the queue limit is one.
 */
package worktime3

import requests.BaseRequest
import app.task.TaskResult
import app.worktime3.GetWorkTimeDto
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule
import com.fs.worktime.model.rabbit.WorkTimeResponse
import com.google.gson.Gson

class WorkTimeRequest(
    private val module: BaseRabbitMQModule,
    model: GetWorkTimeDto,
    successCallback: TaskResult.SuccessCallback<WorkTimeResponse>,
    errorCallback: TaskResult.ErrorCallback2
) : BaseRequest<GetWorkTimeDto, WorkTimeResponse>(
    model,
    WorkTimeResponse::class.java,
    successCallback,
    errorCallback
) {

    override fun execute() {
        module.sendRequest(this)
    }

    override fun getGson(): Gson {
        return module.gson
    }

    override fun saveToBuffer(): Boolean {
        return true
    }

    override fun getMaxRequestInQueue(): Int {
        return 1
    }

    override fun getType(): String {
        return "worktime"
    }

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getRoutingKey(): String {
        return "worktime"
    }

    override fun getModuleQueueName(): String {
        return module.queueName
    }
}
