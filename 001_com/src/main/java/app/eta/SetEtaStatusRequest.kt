/*
 * Describes an ETA status message for one terminal, sent to the mobile.outgoing exchange with
 * routing key eta. Rather than handing the caller's success callback to the base class, the
 * request registers itself, so every success response passes through onSuccess, which logs
 * unsuccessful replies and then forwards them. The error callback goes to the base class
 * unchanged.
 */
package app.eta

import com.fs.eta.rabbit.ChangeEtaStatusModel
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.rabbit.response.BaseServerResponse
import com.fs.system.rabbit.request.BaseRabbitRequest
import app.task.TaskResult
import eu.zalvelin.fs.commons.logger.LogFacade

class SetEtaStatusRequest(
        terminalId: String,
        module: BaseRabbitModule,
        model: ChangeEtaStatusModel,
        private val listener: TaskResult.SuccessCallback<BaseServerResponse>?,
        errorListener: TaskResult.ErrorCallback2
) : BaseRabbitRequest<ChangeEtaStatusModel, BaseServerResponse>(
        terminalId,
        module,
        true,
        model,
        BaseServerResponse::class.java,
        null,
        errorListener
), TaskResult.SuccessCallback<BaseServerResponse> {

    /**
     * The superclass constructor arguments cannot refer to this, so null is passed there and the
     * request registers itself once built.
     */
    init {
        setListener(this)
    }

    override fun getExchange() = "mobile.outgoing"

    override fun getRoutingKey() = "eta"

    override fun saveToBuffer() = true

    override fun getRequestTag() = "SetEtaStatusRequest"

    override fun getType() = "eta"

    override fun getMaxRequestInQueue() = 1

    override fun onSuccess(data: BaseServerResponse?) {
        // A null response is not logged; an unsuccessful one is logged as a warning when it is a
        // server error and as info otherwise.
        if (data != null && !BaseServerResponse.isSuccess(data)) {
            if (data.isServerError)
                LogFacade.w("SetEtaStatusRequest", "Wrong server response: " + data)
            else
                LogFacade.i("SetEtaStatusRequest", "Wrong server response: " + data)
        }
        // The caller is told in every case, null or unsuccessful responses included, so it must
        // check the data itself.
        listener?.onSuccess(data)
    }

}
