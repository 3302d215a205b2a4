/*
 * Builds the message asking whether an APK update exists for this terminal. It shares the
 * amq.direct exchange and apk_update routing key with ApkUpdateStatusRequest and differs only by
 * the type check_apk_update.
 */
package com.fs.system.rabbit.request

import app.task.TaskResult
import com.fs.FS

class CheckApkUpdateRequest(body: Data, callback: TaskResult.ErrorCallback2?)
    : BaseRabbitRequest<CheckApkUpdateRequest.Data, Void>(false, body, Void::class.java, null, callback) {

    data class Data(val terminal_id: String)

    companion object {
        fun create(): CheckApkUpdateRequest {
            // The body is only the terminal id, or an empty string when none is set.
            val data = Data(FS.getInstance().sessionController.terminalId ?: "")
            return CheckApkUpdateRequest(data, null)
        }
    }

    override fun getMaxRequestInQueue(): Int {
        return 1
    }

    override fun getExchange(): String {
        return "amq.direct"
    }

    override fun getRoutingKey(): String {
        return "apk_update"
    }

    override fun getType(): String {
        return "check_apk_update"
    }

    override fun getRequestTag(): String {
        return "CheckApkUpdateRequest"
    }
}
