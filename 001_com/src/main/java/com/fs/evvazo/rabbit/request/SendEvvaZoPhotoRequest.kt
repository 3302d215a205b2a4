package com.fs.evvazo.rabbit.request

import app.task.TaskResult.ErrorCallback2 as ErrorCallback
import app.task.TaskResult.SuccessCallback
import com.fs.rabbit.response.BaseServerResponse
import com.fs.evvazo.model.FileData
import com.fs.evvazo.rabbit.EvvaZoRabbitModuleConfig
import com.zalvelin.rabbitmq.request.RequestTags

/**
 * The FileData itself is the body, and replies are parsed only as BaseServerResponse.
 */
class SendEvvaZoPhotoRequest(
    requestIn: FileData,
    okListener: SuccessCallback<BaseServerResponse>,
    errorListener: ErrorCallback
) : EvvaZoBaseRequest<FileData, BaseServerResponse>(
    true,
    requestIn,
    BaseServerResponse::class.java,
    okListener,
    errorListener
) {
    override val requestTag: String
        get() = RequestTags.tagOf(this)

    /**
     * Buffering is forced on here as well as through the true passed to the constructor.
     */
    override fun saveToBuffer(): Boolean {
        return true
    }

    override val type: String
        get() = EvvaZoRabbitModuleConfig.TYPE_TMS_LIGHT_DOCUMENT
    override val routingKey: String
        get() = EvvaZoRabbitModuleConfig.ROUTING_KEY_TMS_LIGHT_DOCUMENTS
    override val exchange: String
        get() = EvvaZoRabbitModuleConfig.EXCHANGE_TMS_LIGHT_OUTGOING

}
