/*
 * Defines the RabbitMQ request that sends a vehicle and fleet id and parses the reply as
 * AutologinResponse. The constructor passes the module, data, response class and both listeners to
 * the base class, while the overrides below supply exchange, type, routing key, tag and queue
 * limit.
 */
package com.fs.tacho.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.system.rabbit.request.AbstractFSRabbitRequest
import com.fs.tacho.rabbit.response.AutologinResponse
import com.google.gson.annotations.SerializedName

class CheckAutologinRequest(rabbitModule: BaseFSRabbitModule,
        requestData: RequestData,
        listener: RabbitResponse.RabbitResponseListener<AutologinResponse>,
        error: RabbitResponse.RabbitErrorListener):
        AbstractFSRabbitRequest<CheckAutologinRequest.RequestData, AutologinResponse>(
        rabbitModule,
        true,
        requestData,
        AutologinResponse::class.java,
        listener,
        error) {


    override fun getExchange() = "mobile.outgoing"

    override fun getType() = "tacho"

    override fun getRoutingKey() = "autologon"

    override fun getRequestTag() = "CheckAutologinRequest"

    override fun getMaxRequestInQueue() = 1

    /**
     * Gson writes these fields as vehicle_id and fleet_id, e.g. {"vehicle_id": 12, "fleet_id": 3}.
     */
    data class RequestData(
        @SerializedName("vehicle_id")
        val vehicleId: Int,
        @SerializedName("fleet_id")
        val fleetId: Int
    )
}
