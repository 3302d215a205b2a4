package com.fs.blobFiles.rabbit

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.system.rabbit.request.HttpMethod
import com.fs.system.rabbit.request.RestWrapperRequest

/**
 * The interactor uses the default waitForResponse of true, because it only resumes when a listener
 * is called.
 */
class SendPhotoRequest @JvmOverloads constructor(
    rabbitModule: BaseFSRabbitModule,
    body: PhotoModel,
    listener: RabbitResponse.RabbitResponseListener<PhotoResponse>,
    error: RabbitResponse.RabbitErrorListener,
    waitForResponse: Boolean = true
) : RestWrapperRequest<PhotoModel, PhotoResponse>(
    rabbitModule,
    body,
    PhotoResponse::class.java,
    listener,
    error,
    waitForResponse
) {

    override fun getMethod(): HttpMethod = HttpMethod.POST

    override fun getRoutingKey(): String = "documents"

    /**
     * Returning true opts this request into buffering by the base request.
     */
    override fun saveToBuffer(): Boolean = true

    override fun getUrlEndpoint(): String = "tms/v1/documents"
}
