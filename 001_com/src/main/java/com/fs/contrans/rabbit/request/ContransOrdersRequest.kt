/*
 * Defines the message that asks the server for the vehicle's orders. It carries a GetOrdersDto,
 * expects a GetOrdersResponse back, and hands both listeners to the shared base request. It
 * publishes on exchange contrans.mobile.outgoing with routing key contrans.routes, and
 * saveToBuffer returns true.
 */
package com.fs.contrans.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.contrans.model.rabbit.GetOrdersDto
import com.fs.contrans.rabbit.AbstractContransRabbitRequest
import com.fs.contrans.rabbit.response.GetOrdersResponse
import com.fs.rabbit.module.BaseFSRabbitModule

class ContransOrdersRequest(
    module: BaseFSRabbitModule,
    model: GetOrdersDto,
    listener: RabbitResponse.RabbitResponseListener<GetOrdersResponse>,
    error: RabbitResponse.RabbitErrorListener
) : AbstractContransRabbitRequest<GetOrdersDto, GetOrdersResponse>(
    module,
    model,
    GetOrdersResponse::class.java,
    listener,
    error
) {

    override fun getType(): String = "contrans.routes"

    override fun getExchange(): String = "contrans.mobile.outgoing"

    override fun getRoutingKey(): String = "contrans.routes"

    override fun saveToBuffer(): Boolean = true
}
