/*
 * Asks the server for place statuses from a start time onward. It sends a get_place_statuses
 * message with routing key tms-navigator.places to the tms-navigator.terminal exchange. Because it
 * uses the terminal-ID constructor, it is not buffered.
 */
package com.fs.evvazo.rabbit.request

import com.google.gson.annotations.SerializedName
import com.zalvelin.rabbitmq.response.RabbitResponse.RabbitErrorListener
import com.zalvelin.rabbitmq.response.RabbitResponse.RabbitResponseListener
import com.fs.evvazo.rabbit.EvvaZoRabbitModuleConfig
import com.fs.evvazo.rabbit.response.GetPlaceStatusesResponse
import com.zalvelin.rabbitmq.request.RequestTags

class GetPlaceStatusesRequest(
    terminalID: String,
    requestIn: Request,
    okListener: RabbitResponseListener<GetPlaceStatusesResponse>,
    errorListener: RabbitErrorListener
) :
    EvvaZoBaseRequest<GetPlaceStatusesRequest.Request, GetPlaceStatusesResponse>(
        terminalID,
        requestIn,
        GetPlaceStatusesResponse::class.java,
        okListener,
        errorListener
    ) {

    /**
     * The tag comes from this instance through RequestTags, the same way the base class gets it.
     */
    override fun getRequestTag(): String? = RequestTags.tagOf(this)
    override fun getType(): String = EvvaZoRabbitModuleConfig.TYPE_TMS_LIGHT_GET_PLACE_STATUSES
    override fun getRoutingKey(): String = EvvaZoRabbitModuleConfig.ROUTING_KEY_TMS_LIGHT_PLACES
    override fun getExchange(): String = EvvaZoRabbitModuleConfig.EXCHANGE_TMS_LIGHT_OUTGOING

    class Request {
        /**
         * Gson writes dateStart under the key "dtStart". If it is never set, it stays 0.
         */
        @SerializedName("dtStart")
        var dateStart: Long = 0

        companion object {
            /**
             * Creates a body with only dateStart set, passing the value through unchanged.
             */
            fun create(dateStart: Long): Request {
                val request = Request()
                request.dateStart = dateStart
                return request
            }
        }
    }
}
