/*
 * Describes a fuel-level request for one vehicle in one fleet. The base request sends it through
 * the rabbit module to exchange mobile.outgoing with routing key fuel. It parses the reply into
 * FuelLevelResponse and passes it to the success or error callback.
 */
package app.fuel.request

import app.task.TaskResult
import com.fs.fuel.rabbit.response.FuelLevelResponse
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.system.rabbit.request.BaseRabbitRequest
import com.google.gson.annotations.SerializedName

class FuelLevelRequest(
    terminalId: String,
    rabbitModule: BaseRabbitModule,
    requestData: FuelLevelRequest.RequestData,
    listener: TaskResult.SuccessCallback<FuelLevelResponse?>,
    error: TaskResult.ErrorCallback2,
) : BaseRabbitRequest<FuelLevelRequest.RequestData, FuelLevelResponse>(terminalId, rabbitModule, true, requestData, FuelLevelResponse::class.java, listener, error) {
    /**
     * Gson serializes these fields under the snake_case names vehicle_id and fleet_id.
     */
    data class RequestData(
        @SerializedName("vehicle_id") val vehicleId: Long,
        @SerializedName("fleet_id") val fleetId: Long
    )

    override fun getType(): String = "fuelLevel"
    override fun getRequestTag(): String = "GetFuelLevelRequest"
    override fun getExchange(): String = "mobile.outgoing"
    override fun getRoutingKey(): String = "fuel"
    /**
     * This reports a queue limit of one such request to the base class.
     */
    override fun getMaxRequestInQueue(): Int = 1
}
