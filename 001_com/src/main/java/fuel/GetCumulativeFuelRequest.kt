/*
 * Asks over Rabbit for the cumulative fuel of one vehicle in one fleet. It publishes to
 * "mobile.outgoing" with routing key "fuel" and type "cumulativeFuel", and hands the parsed
 * GetCumulativeFuelResponse to the success callback.
 */
package fuel

import com.google.gson.annotations.SerializedName
import com.fs.common.fuel.rabbit.response.GetCumulativeFuelResponse
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.system.rabbit.request.BaseRabbitRequest
import app.task.TaskResult

class GetCumulativeFuelRequest(
        rabbitModule: BaseRabbitModule,
        requestData: RequestData,
        listener: TaskResult.SuccessCallback<GetCumulativeFuelResponse>,
        error: TaskResult.ErrorCallback2
) : BaseRabbitRequest<GetCumulativeFuelRequest.RequestData, GetCumulativeFuelResponse>(
        rabbitModule,
        true,
        requestData,
        GetCumulativeFuelResponse::class.java,
        listener,
        error
) {
    override fun getRoutingKey() = "fuel"

    override fun getType() = "cumulativeFuel"

    override fun getExchange() = "mobile.outgoing"

    /**
     * Serialized with the snake_case names, for example {"vehicle_id":7,"fleet_id":2}.
     */
    data class RequestData(
            @SerializedName("vehicle_id") val vehicleId: Long,
            @SerializedName("fleet_id") val fleetId: Long
    )
}
