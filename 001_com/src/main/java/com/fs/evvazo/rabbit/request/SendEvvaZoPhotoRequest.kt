/*
 * Sends a FileData document to the tms-navigator.terminal exchange with type "document" and
 * routing key "documents", and reads the reply as a BaseServerResponse. It passes true to the
 * buffered constructor and also overrides saveToBuffer to return true, so buffering is on whatever
 * the stored flag holds.
 */
package com.fs.evvazo.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse.RabbitErrorListener
import com.zalvelin.rabbitmq.response.RabbitResponse.RabbitResponseListener
import com.fs.rabbit.response.BaseServerResponse
import com.fs.evvazo.model.FileData
import com.fs.evvazo.rabbit.EvvaZoRabbitModuleConfig
import com.zalvelin.rabbitmq.request.RequestTags

class SendEvvaZoPhotoRequest(
    requestIn: FileData,
    okListener: RabbitResponseListener<BaseServerResponse>,
    errorListener: RabbitErrorListener
) : EvvaZoBaseRequest<FileData, BaseServerResponse>(
    true,
    requestIn,
    BaseServerResponse::class.java,
    okListener,
    errorListener
) {
    override fun getRequestTag(): String? = RequestTags.tagOf(this)

    override fun saveToBuffer(): Boolean {
        return true
    }

    override fun getType(): String = EvvaZoRabbitModuleConfig.TYPE_TMS_LIGHT_DOCUMENT
    override fun getRoutingKey(): String = EvvaZoRabbitModuleConfig.ROUTING_KEY_TMS_LIGHT_DOCUMENTS
    override fun getExchange(): String = EvvaZoRabbitModuleConfig.EXCHANGE_TMS_LIGHT_OUTGOING

}
