/*
 * Defines the outgoing request for an additional cost. The Cost object is the payload and replies
 * decode as BaseServerResponse. It shares the routing key and exchange with FuelCostRequest and
 * differs only in type "cost/additional".
 */
package app.costs

import app.task.TaskResult
import com.fs.costs.rabbit.data.Cost
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.rabbit.response.BaseServerResponse
import com.fs.system.rabbit.request.BaseRabbitRequest

class AdditionalCostRequest(
        rabbitModule: BaseRabbitModule,
        cost: Cost,
        listener: TaskResult.SuccessCallback<BaseServerResponse>,
        error: TaskResult.ErrorCallback2
) : BaseRabbitRequest<Cost, BaseServerResponse>(rabbitModule, true, cost, BaseServerResponse::class.java, listener, error) {

    override fun getRoutingKey(): String = "costs"

    override fun getExchange(): String = "mobile.outgoing"

    override fun getType(): String = "cost/additional"

    /**
     * Returns true here, while AutologinRequest keeps the base class behaviour for this method.
     */
    override fun saveToBuffer(): Boolean = true
}
