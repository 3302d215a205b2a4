package app.autologin2

import com.google.gson.annotations.SerializedName
import app.task.TaskResult
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.system.rabbit.request.BaseRabbitRequest
import com.fs.tacho.rabbit.response.AutologinResponse

class AutologinRequest(
    rabbitModule: BaseRabbitModule,
    requestData: RequestData,
    listener: TaskResult.SuccessCallback<AutologinResponse>,
    error: TaskResult.ErrorCallback2
) : BaseRabbitRequest<AutologinRequest.RequestData, AutologinResponse>(
    rabbitModule,
    true,
    requestData,
    AutologinResponse::class.java,
    listener,
    error
) {

    /**
     * The SerializedName values set the wire names vehicle_id and fleet_id. Renaming the Kotlin
     * properties leaves them unchanged.
     */
    data class RequestData(
        @SerializedName("vehicle_id") val vehicleId: Int,
        @SerializedName("fleet_id") val fleetId: Int
    )

    override val routingKey: String
        get() = "autologon"

    override val exchange: String
        get() = "mobile.outgoing"

    override val type: String
        get() = "tacho"

    override val requestTag: String
        get() = "CheckAutologinRequest"

    /**
     * Allows at most one autologin request in the queue.
     */
    override val maxRequestInQueue: Int
        get() = 1
}
