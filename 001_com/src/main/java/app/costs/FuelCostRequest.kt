package app.costs

import app.task.TaskResult
import com.fs.costs.rabbit.data.FuelCost
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.rabbit.response.BaseServerResponse
import com.fs.system.rabbit.request.BaseRabbitRequest

class FuelCostRequest(
        rabbitModule: BaseRabbitModule,
        cost: FuelCost,
        listener: TaskResult.SuccessCallback<BaseServerResponse>,
        error: TaskResult.ErrorCallback2
) : BaseRabbitRequest<FuelCost, BaseServerResponse>(rabbitModule, true, cost, BaseServerResponse::class.java, listener, error) {

    override val routingKey: String
        get() = "costs"

    override val exchange: String
        get() = "mobile.outgoing"

    /**
     * Only this type sets it apart from AdditionalCostRequest, which uses the same exchange and
     * routing key.
     */
    override val type: String
        get() = "cost/fuel"

    override fun saveToBuffer(): Boolean = true
}
