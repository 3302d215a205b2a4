/*
 * Builds the Rabbit request that sends a vehicle status. It hands the StatusData payload, the
 * expected BaseServerResponse type and both callbacks to AbstractFSRabbitRequest, and fixes the
 * exchange, message type and routing key.
 */
package com.fs.status.rabbit

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.rabbit.response.BaseServerResponse
import com.fs.status.rabbit.data.StatusData
import com.fs.system.rabbit.request.AbstractFSRabbitRequest

class SendStatusRequest(
    rabbitModule: BaseFSRabbitModule,
    statusData: StatusData,
    listener: RabbitResponse.RabbitResponseListener<BaseServerResponse>,
    error: RabbitResponse.RabbitErrorListener
) : AbstractFSRabbitRequest<StatusData, BaseServerResponse>(
    rabbitModule,
    true,
    statusData,
    BaseServerResponse::class.java,
    listener,
    error
) {

    override fun getExchange(): String {
        return "mobile.outgoing"
    }

    override fun getType(): String {
        return "vehicleStatus"
    }

    override fun getRoutingKey(): String {
        return "vehicle"
    }

    /**
     * Fixed to true for every status request, whatever the payload holds.
     */
    override fun saveToBuffer(): Boolean {
        return true
    }

}
