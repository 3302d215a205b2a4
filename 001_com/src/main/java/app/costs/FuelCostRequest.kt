/*
 * Defines the outgoing request for a fuel cost. The FuelCost object is the payload and replies
 * decode as BaseServerResponse. It uses the same "costs" routing key and "mobile.outgoing"
 * exchange as AdditionalCostRequest, with type "cost/fuel".
 */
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

    override fun getRoutingKey(): String = "costs"

    override fun getExchange(): String = "mobile.outgoing"

    override fun getType(): String = "cost/fuel"

    /**
     * Overridden to true, as in AdditionalCostRequest.
     */
    override fun saveToBuffer(): Boolean = true
}
