/*
 * Keeps one BaseRabbitModule so callers can build AutologinRequest instances and query connection
 * state without holding the module themselves.
 */
package app.autologin2

import app.task.TaskResult
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.tacho.rabbit.response.AutologinResponse

class AutologinRequester(private val rabbitModule: BaseRabbitModule) {

    fun request(
        requestData: AutologinRequest.RequestData,
        listener: TaskResult.SuccessCallback<AutologinResponse>,
        error: TaskResult.ErrorCallback2
    ): AutologinRequest = AutologinRequest(
        rabbitModule = rabbitModule,
        requestData = requestData,
        listener = listener,
        error = error
    )

    /**
     * Reads isConnected from the same module that is handed to every request built here.
     */
    fun isConnected() = rabbitModule.isConnected
}
