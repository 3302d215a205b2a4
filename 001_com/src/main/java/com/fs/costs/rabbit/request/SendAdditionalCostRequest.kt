/*
 * Describes an additional-cost message sent over RabbitMQ with a Cost payload and a
 * BaseServerResponse reply. It uses the same exchange and routing key as SendFuelCostRequest, and
 * only the "cost/additional" type tells the two apart. It is built and executed by
 * CostRemoteInteractor.sendCost.
 */
package com.fs.costs.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.costs.rabbit.data.Cost
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.rabbit.response.BaseServerResponse
import com.fs.system.rabbit.request.AbstractFSRabbitRequest

class SendAdditionalCostRequest(
    rabbitModule: BaseFSRabbitModule,
    cost: Cost,
    listener: RabbitResponse.RabbitResponseListener<BaseServerResponse>,
    error: RabbitResponse.RabbitErrorListener
) : AbstractFSRabbitRequest<Cost, BaseServerResponse> (
    rabbitModule,
    true,
    cost,
    BaseServerResponse::class.java,
    listener,
    error) {

    override fun getRoutingKey(): String {
        return "costs"
    }

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getType(): String {
        return "cost/additional"
    }

    /**
     * Returns true for every instance, as SendFuelCostRequest also does.
     */
    override fun saveToBuffer(): Boolean {
        return true
    }
}
