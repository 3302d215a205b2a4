/*
 * Describes a fuel-cost message sent over RabbitMQ with a FuelCost payload and a
 * BaseServerResponse reply. It shares the exchange and routing key with SendAdditionalCostRequest
 * and differs only in its "cost/fuel" type. It is built and executed by
 * CostRemoteInteractor.sendFuelCost.
 */
package com.fs.costs.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.costs.rabbit.data.FuelCost
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.rabbit.response.BaseServerResponse
import com.fs.system.rabbit.request.AbstractFSRabbitRequest

class SendFuelCostRequest(
    rabbitModule: BaseFSRabbitModule,
    cost: FuelCost,
    listener: RabbitResponse.RabbitResponseListener<BaseServerResponse>,
    error: RabbitResponse.RabbitErrorListener
) : AbstractFSRabbitRequest<FuelCost, BaseServerResponse> (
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
        return "cost/fuel"
    }

    /**
     * Returns true for every instance, as SendAdditionalCostRequest also does.
     */
    override fun saveToBuffer(): Boolean {
        return true
    }
}
