/*
 * Sends photo metadata as a POST to tms/v1/documents with routing key documents, handing body,
 * response type and callbacks to FleetRequest.
 */
package com.fs.blobFiles.rabbit

import app.task.TaskResult
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.system.rabbit.request.FleetRequest
import com.fs.system.rabbit.request.HttpMethod

class SendPhotoRequest @JvmOverloads constructor(
    rabbitModule: BaseRabbitModule,
    body: PhotoModel,
    listener: TaskResult.SuccessCallback<PhotoResponse>,
    error: TaskResult.ErrorCallback2,
    waitForResponse: Boolean = true
) : FleetRequest<PhotoModel, PhotoResponse>(
    rabbitModule,
    body,
    PhotoResponse::class.java,
    listener,
    error,
    waitForResponse
) {

    override val method: HttpMethod = HttpMethod.POST

    override fun getRoutingKey(): String = "documents"

    override fun saveToBuffer(): Boolean = true

    override val path: String = "tms/v1/documents"
}
