/*
 * Builds a "tacho" request whose payload is a vehicle id and fleet id pair, serialized with the
 * Gson wire names. It passes the payload, both callbacks and AutologinResponse as the reply class
 * to BaseRabbitRequest.
 */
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

    /**
     * These overrides return constants, so every instance uses the same routing key, exchange,
     * type, tag and queue limit whatever its request data holds.
     */
    override fun getRoutingKey(): String = "autologon"

    override fun getExchange(): String = "mobile.outgoing"

    override fun getType(): String = "tacho"

    override fun getRequestTag(): String = "CheckAutologinRequest"

    override fun getMaxRequestInQueue(): Int = 1
}
