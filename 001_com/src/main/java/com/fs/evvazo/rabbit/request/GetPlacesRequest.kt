/*
 * Requests place data for a list of place IDs. It sends a get_places message with routing key
 * tms-navigator.places to the tms-navigator.terminal exchange, and the terminal-ID constructor
 * leaves it unbuffered. It shares the exchange and routing key with the place-status requests, so
 * only getType tells them apart.
 */
package com.fs.evvazo.rabbit.request

import com.google.gson.annotations.SerializedName
import com.zalvelin.rabbitmq.response.RabbitResponse.RabbitErrorListener
import com.zalvelin.rabbitmq.response.RabbitResponse.RabbitResponseListener
import com.fs.evvazo.rabbit.EvvaZoRabbitModuleConfig
import com.fs.evvazo.rabbit.response.GetPlacesResponse
import com.zalvelin.rabbitmq.request.RequestTags

class GetPlacesRequest(
    terminalID: String,
    requestIn: Request,
    okListener: RabbitResponseListener<GetPlacesResponse>,
    errorListener: RabbitErrorListener
) : EvvaZoBaseRequest<GetPlacesRequest.Request, GetPlacesResponse>(
    terminalID,
    requestIn,
    GetPlacesResponse::class.java,
    okListener,
    errorListener
) {

    override fun getRequestTag(): String? = RequestTags.tagOf(this)
    override fun getType(): String = EvvaZoRabbitModuleConfig.TYPE_TMS_LIGHT_GET_PLACES
    override fun getRoutingKey(): String = EvvaZoRabbitModuleConfig.ROUTING_KEY_TMS_LIGHT_PLACES
    override fun getExchange(): String = EvvaZoRabbitModuleConfig.EXCHANGE_TMS_LIGHT_OUTGOING

    class Request {
        /**
         * Gson writes the list under "ids". It stays null until it is set, as create does.
         */
        @SerializedName("ids")
        var placesIdArray: List<Int>? = null

        companion object {
            fun create(placesIdArray: List<Int>): Request {
                val request = Request()
                request.placesIdArray = placesIdArray
                return request
            }
        }
    }

}
