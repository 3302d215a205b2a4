package com.fs.common.odometer.rabbit.request

import com.google.gson.annotations.SerializedName
import com.fs.common.odometer.rabbit.response.GetOdometerResponse
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.system.rabbit.request.BaseRabbitRequest
import app.task.b_2

/**
 * Sends RequestData to exchange mobile.outgoing with routing key costs and type odometer, and
 * expects a GetOdometerResponse in reply.
 */
class GetOdometerRequest(
    rabbitModule: BaseRabbitModule,
    requestData: RequestData,
    listener: b_2.b_3<GetOdometerResponse>,
    error: b_2.a_2,
) : BaseRabbitRequest<GetOdometerRequest.RequestData, GetOdometerResponse>(
    rabbitModule,
    true,
    requestData,
    GetOdometerResponse::class.java,
    listener,
    error
) {
    override val exchange: String get() = "mobile.outgoing"
    override val routingKey: String get() = "costs"
    override val type: String get() = "odometer"

    /**
     * Both ids are required and have no default values.
     */
    data class RequestData(
        @SerializedName("vehicle_id") val vehicleId: Long,
        @SerializedName("fleet_id") val fleetId: Long,
    )
}
