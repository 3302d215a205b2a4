package com.fs.evvazo.rabbit.request

import com.google.gson.annotations.SerializedName
import app.task.TaskResult.ErrorCallback2 as ErrorCallback
import app.task.TaskResult.SuccessCallback
import com.fs.evvazo.rabbit.EvvaZoRabbitModuleConfig
import com.fs.evvazo.rabbit.response.GetPlaceStatusesResponse
import com.zalvelin.rabbitmq.request.RequestTags

/**
 * Uses the terminal-id constructor, unlike the send requests, which pass saveToBuffer = true.
 */
class GetPlaceStatusesRequest(
    terminalID: String,
    requestIn: Request,
    okListener: SuccessCallback<GetPlaceStatusesResponse>,
    errorListener: ErrorCallback
) :
    EvvaZoBaseRequest<GetPlaceStatusesRequest.Request, GetPlaceStatusesResponse>(
        terminalID,
        requestIn,
        GetPlaceStatusesResponse::class.java,
        okListener,
        errorListener
    ) {

    override val requestTag: String
        get() = RequestTags.tagOf(this)
    override val type: String
        get() = EvvaZoRabbitModuleConfig.TYPE_TMS_LIGHT_GET_PLACE_STATUSES
    override val routingKey: String
        get() = EvvaZoRabbitModuleConfig.ROUTING_KEY_TMS_LIGHT_PLACES
    override val exchange: String
        get() = EvvaZoRabbitModuleConfig.EXCHANGE_TMS_LIGHT_OUTGOING

    /**
     * Serialized body. dateStart goes on the wire as dtStart and stays 0 unless it is set through
     * create.
     */
    class Request {
        @SerializedName("dtStart")
        var dateStart: Long = 0

        companion object {
            fun create(dateStart: Long): Request {
                val request = Request()
                request.dateStart = dateStart
                return request
            }
        }
    }
}
