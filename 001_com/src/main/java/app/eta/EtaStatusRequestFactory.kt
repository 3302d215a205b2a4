/*
 * Holds one Rabbit module, so callers build SetEtaStatusRequest objects by giving only the
 * terminal id, the status model and the success and error callbacks.
 */
package app.eta

import com.fs.eta.rabbit.ChangeEtaStatusModel
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.rabbit.response.BaseServerResponse
import app.task.TaskResult

class EtaStatusRequestFactory(private val rabbitModule: BaseRabbitModule) {
    /**
     * Returns a new request on every call, with both callbacks passed straight through.
     */
    fun createRequest(terminalId: String, requestData: ChangeEtaStatusModel,
                      listener: TaskResult.SuccessCallback<BaseServerResponse>, error: TaskResult.ErrorCallback2): SetEtaStatusRequest {
        return SetEtaStatusRequest(terminalId, this.rabbitModule, requestData, listener, error)
    }
}
