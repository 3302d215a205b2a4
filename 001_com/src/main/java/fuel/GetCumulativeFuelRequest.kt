package fuel

import com.google.gson.annotations.SerializedName
import com.fs.common.fuel.rabbit.response.GetCumulativeFuelResponse
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.system.rabbit.request.BaseRabbitRequest
import app.task.b_2

class GetCumulativeFuelRequest(
        rabbitModule: BaseRabbitModule,
        requestData: RequestData,
        listener: b_2.b_3<GetCumulativeFuelResponse>,
        error: b_2.a_2
) : BaseRabbitRequest<GetCumulativeFuelRequest.RequestData, GetCumulativeFuelResponse>(
        rabbitModule,
        true,
        requestData,
        GetCumulativeFuelResponse::class.java,
        listener,
        error
) {
    /**
     * Exchange, routing key and type are fixed strings, so every instance addresses the same
     * destination and message type.
     */
    override fun getRoutingKey() = "fuel"

    override fun getType() = "cumulativeFuel"

    override fun getExchange() = "mobile.outgoing"

    data class RequestData(
            @SerializedName("vehicle_id") val vehicleId: Long,
            @SerializedName("fleet_id") val fleetId: Long
    )
}
