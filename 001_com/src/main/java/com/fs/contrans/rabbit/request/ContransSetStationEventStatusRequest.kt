/*
 * Defines the message that reports a station status change. It carries a ChangeStatusDto and
 * expects a SetRouteEventStatusResponse, publishing on exchange contrans.mobile.outgoing with
 * routing key contrans.statuses. Unlike the orders request, it passes an extra true argument to
 * the base constructor ahead of the model.
 */
package com.fs.contrans.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.contrans.model.rabbit.ChangeStatusDto
import com.fs.contrans.rabbit.AbstractContransRabbitRequest
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.tms.rabbit.response.SetRouteEventStatusResponse

class ContransSetStationEventStatusRequest(
    module: BaseFSRabbitModule,
    model: ChangeStatusDto,
    okListener: RabbitResponse.RabbitResponseListener<SetRouteEventStatusResponse>,
    errorListener: RabbitResponse.RabbitErrorListener
) : AbstractContransRabbitRequest<ChangeStatusDto, SetRouteEventStatusResponse>(
    module,
    true,
    model,
    SetRouteEventStatusResponse::class.java,
    okListener,
    errorListener
) {

    override fun getType(): String = "contrans.order"

    override fun getExchange(): String = "contrans.mobile.outgoing"

    override fun getRoutingKey(): String = "contrans.statuses"

    override fun saveToBuffer(): Boolean = true
}
