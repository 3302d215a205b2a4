/*
 * Reports a new status for one place. It sends a set_place_status message with routing key
 * tms-navigator.places to the tms-navigator.terminal exchange, through the unbuffered terminal-ID
 * constructor.
 */
package com.fs.evvazo.rabbit.request

import com.google.gson.annotations.SerializedName
import com.zalvelin.rabbitmq.response.RabbitResponse.RabbitErrorListener
import com.zalvelin.rabbitmq.response.RabbitResponse.RabbitResponseListener
import com.fs.evvazo.rabbit.EvvaZoRabbitModuleConfig
import com.fs.evvazo.rabbit.response.SetPlaceStatusResponse
import com.zalvelin.rabbitmq.request.RequestTags

class SetPlaceStatusRequest(
    terminalID: String,
    requestIn: Request,
    okListener: RabbitResponseListener<SetPlaceStatusResponse>,
    errorListener: RabbitErrorListener
) : EvvaZoBaseRequest<SetPlaceStatusRequest.Request, SetPlaceStatusResponse>(
    terminalID,
    requestIn,
    SetPlaceStatusResponse::class.java,
    okListener,
    errorListener
) {
    override fun getRequestTag(): String? = RequestTags.tagOf(this)
    override fun getType(): String = EvvaZoRabbitModuleConfig.TYPE_TMS_LIGHT_SET_PLACE_STATUS
    override fun getRoutingKey(): String = EvvaZoRabbitModuleConfig.ROUTING_KEY_TMS_LIGHT_PLACES
    override fun getExchange(): String = EvvaZoRabbitModuleConfig.EXCHANGE_TMS_LIGHT_OUTGOING

    /**
     * Message body whose fields Gson writes under the keys placeId, dtChange and status. Each
     * field is nullable and stays null until it is assigned.
     */
    class Request {
        @SerializedName("placeId")
        var placeId: Int? = null

        @SerializedName("dtChange")
        var dateChange: Long? = null

        @SerializedName("status")
        var status: Int? = null

        companion object {
            /**
             * Takes non-null arguments, so a body built here always has all three fields set. The
             * status is passed as a plain Int, not as a PlaceStatus.
             */
            fun create(placeId: Int,  dateChange: Long, status: Int): Request {
                val r = Request()
                r.placeId = placeId
                r.dateChange = dateChange
                r.status = status
                return r
            }
        }
    }
}
