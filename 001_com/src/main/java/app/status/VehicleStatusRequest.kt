/*
 * Describes a vehicle status message: StatusData sent to the mobile.outgoing exchange with routing
 * key vehicle and type vehicleStatus. Unlike the ETA request, it takes no terminal id and gives
 * its success listener straight to the base class, so responses reach the caller without local
 * logging.
 */
package app.status

import com.fs.rabbit.module.BaseRabbitModule
import com.fs.rabbit.response.BaseServerResponse
import com.fs.status.rabbit.data.StatusData
import com.fs.system.rabbit.request.BaseRabbitRequest
import app.task.TaskResult

class VehicleStatusRequest(rabbitModule: BaseRabbitModule, statusData: StatusData, listener: TaskResult.SuccessCallback<BaseServerResponse?>, error: TaskResult.ErrorCallback2) : BaseRabbitRequest<StatusData?, BaseServerResponse?>(rabbitModule, true, statusData, BaseServerResponse::class.java, listener, error) {
    public override fun getExchange(): String {
        return "mobile.outgoing"
    }

    public override fun getRoutingKey(): String {
        return "vehicle"
    }

    public override fun getType(): String {
        return "vehicleStatus"
    }

    override fun saveToBuffer(): Boolean {
        return true
    }
}
