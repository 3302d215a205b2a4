/*
 * Describes an odometer query for one vehicle in one fleet. Gson serializes the RequestData ids as
 * vehicle_id and fleet_id. The base request class is given GetOdometerResponse as the reply type,
 * together with the success and error callbacks.
 */
package com.fs.common.odometer.rabbit.request

import com.google.gson.annotations.SerializedName
import com.fs.common.odometer.rabbit.response.GetOdometerResponse
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.system.rabbit.request.BaseRabbitRequest
import app.task.TaskResult

class GetOdometerRequest(
    rabbitModule: BaseRabbitModule,
    requestData: RequestData,
    listener: TaskResult.SuccessCallback<GetOdometerResponse>,
    error: TaskResult.ErrorCallback2,
) : BaseRabbitRequest<GetOdometerRequest.RequestData, GetOdometerResponse>(
    rabbitModule,
    true,
    requestData,
    GetOdometerResponse::class.java,
    listener,
    error
) {
    /**
     * The exchange, routing key and type are fixed strings, so every instance is addressed the
     * same way and only RequestData differs.
     */
    override fun getExchange(): String = "mobile.outgoing"
    override fun getRoutingKey(): String = "costs"
    override fun getType(): String = "odometer"

    data class RequestData(
        @SerializedName("vehicle_id") val vehicleId: Long,
        @SerializedName("fleet_id") val fleetId: Long,
    )
}
