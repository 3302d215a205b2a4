/*
 * Describes the cumulative fuel query that carries a vehicle id and a fleet id, uses the
 * "mobile.outgoing" exchange and the "fuel" routing key, and maps its reply to
 * GetCumulativeFuelResponse. Callers pass the two listeners, which receive the reply or the
 * failure.
 */
package com.fs.common.fuel.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.common.fuel.rabbit.response.GetCumulativeFuelResponse
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.system.rabbit.request.AbstractFSRabbitRequest
import com.google.gson.annotations.SerializedName

class GetCumulativeFuelRequest(
    rabbitModule: BaseFSRabbitModule,
    requestData: RequestData,
    listener: RabbitResponse.RabbitResponseListener<GetCumulativeFuelResponse>,
    error: RabbitResponse.RabbitErrorListener
) : AbstractFSRabbitRequest<GetCumulativeFuelRequest.RequestData, GetCumulativeFuelResponse>(
    rabbitModule,
    true,
    requestData,
    GetCumulativeFuelResponse::class.java,
    listener,
    error
) {

    override fun getType(): String = "cumulativeFuel"

    override fun getExchange(): String = "mobile.outgoing"

    override fun getRoutingKey(): String = "fuel"

    /**
     * Gson writes these ids under the snake_case names vehicle_id and fleet_id; they are Long even
     * though callers start from Int values.
     */
    data class RequestData(
        @SerializedName("vehicle_id")
        val vehicleId: Long,

        @SerializedName("fleet_id")
        val fleetId: Long
    )

}
