/*
 * Builds fuel-level requests on one shared rabbit module and reports whether that module is
 * connected.
 */
package app.fuel.request

import app.task.TaskResult
import com.fs.fuel.rabbit.response.FuelLevelResponse
import com.fs.rabbit.module.BaseRabbitModule

class FuelLevelRequester(private val rabbitModule: BaseRabbitModule) {
    /**
     * Returns the newly built request, which is tied to this requester's module.
     */
    fun send(
        terminalId: String,
        requestData: FuelLevelRequest.RequestData,
        listener: TaskResult.SuccessCallback<FuelLevelResponse?>,
        error: TaskResult.ErrorCallback2,
    ) = FuelLevelRequest(terminalId, rabbitModule, requestData, listener, error)

    fun isConnected() = rabbitModule.isConnected
}
