/*
 * Builds the RabbitMQ message that reports APK update progress for this terminal. It is sent to
 * the amq.direct exchange with routing key apk_update and type apk_update_status, and the body
 * carries the terminal id, version, progress and a status code.
 */
package com.fs.system.rabbit.request

import app.task.TaskResult
import com.fs.FS

class ApkUpdateStatusRequest(body: Data, callback: TaskResult.ErrorCallback2?)
    : BaseRabbitRequest<ApkUpdateStatusRequest.Data, Void>(false, body, Void::class.java, null, callback) {

    data class Data(
            val terminal_id: String,
            val version: String,
            val progress: Float,
            val status: Int
    )

    companion object {
        fun createInProgress(version: String, progress: Float): ApkUpdateStatusRequest {
            // A missing terminal id is sent as an empty string. createInProgress uses status 2
            // with the caller's progress, and createCompleted uses status 3 with progress fixed at
            // 100.
            val data = Data(FS.getInstance().sessionController.terminalId?:"",
                    version, progress, 2
            )
            return ApkUpdateStatusRequest(data, null)
        }

        fun createCompleted(version: String): ApkUpdateStatusRequest {
            val data = Data(FS.getInstance().sessionController.terminalId?:"",
                    version, 100f, 3
            )
            return ApkUpdateStatusRequest(data, null)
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
        return "apk_update_status"
    }

    override fun getRequestTag(): String {
        return "ApkUpdateStatusRequest"
    }
}
