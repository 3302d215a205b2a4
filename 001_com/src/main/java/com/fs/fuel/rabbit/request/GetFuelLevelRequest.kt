/*
 * Defines the fuel-level request sent over Rabbit. The base request class receives the terminal
 * id, module, payload and response type, and the overrides supply its exchange, type, routing key,
 * tag and queue limit.
 */
package com.fs.fuel.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.fuel.rabbit.response.GetFuelLevelResponse
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.system.rabbit.request.AbstractFSRabbitRequest
import com.google.gson.annotations.SerializedName

class GetFuelLevelRequest(
    terminalId: String,
    rabbitModule: BaseFSRabbitModule,
    requestData: RequestData,
    listener: RabbitResponse.RabbitResponseListener<GetFuelLevelResponse>,
    error: RabbitResponse.RabbitErrorListener
) : AbstractFSRabbitRequest<GetFuelLevelRequest.RequestData, GetFuelLevelResponse>(
    terminalId,
    rabbitModule,
    true,
    requestData,
    GetFuelLevelResponse::class.java,
    listener,
    error
) {

    /**
     * Gson serializes this into the payload under snake_case keys. The constructor takes vehicle
     * first and fleet second, so callers must pass them in that order.
     */
    data class RequestData(
        @SerializedName("vehicle_id") val vehicleId: Long,
        @SerializedName("fleet_id") val fleetId: Long
    )

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getType(): String {
        return "fuelLevel"
    }

    override fun getRoutingKey(): String {
        return "fuel"
    }

    override fun getRequestTag(): String {
        return "GetFuelLevelRequest"
    }

    /**
     * Supplies 1 as the limit the base class reads for queued requests of this kind.
     */
    override fun getMaxRequestInQueue(): Int {
        return 1
    }
}
