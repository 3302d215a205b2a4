/*
 * Wraps two Contrans calls sent through the session-aware RabbitMQ module: fetching orders and
 * setting a station event status. Each method builds a request from the given DTO and the two
 * listeners and calls execute on it right away. The result or failure comes back through the
 * success or error listener, not as a return value.
 */
package com.fs.contrans

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.contrans.model.rabbit.ChangeStatusDto
import com.fs.contrans.model.rabbit.GetOrdersDto
import com.fs.contrans.rabbit.request.ContransOrdersRequest
import com.fs.contrans.rabbit.request.ContransSetStationEventStatusRequest
import com.fs.contrans.rabbit.response.GetOrdersResponse
import com.fs.rabbit.module.SessionAwareRabbitModule
import com.fs.tms.rabbit.response.SetRouteEventStatusResponse

class ContransApiService(
    private val rabbitModule: SessionAwareRabbitModule
) {

    fun getOrders(
        model: GetOrdersDto,
        success: RabbitResponse.RabbitResponseListener<GetOrdersResponse>,
        error: RabbitResponse.RabbitErrorListener
    ) {
        ContransOrdersRequest(rabbitModule, model, success, error).execute()
    }

    fun setStationStatus(
        model: ChangeStatusDto,
        success: RabbitResponse.RabbitResponseListener<SetRouteEventStatusResponse>,
        error: RabbitResponse.RabbitErrorListener
    ) {
        ContransSetStationEventStatusRequest(rabbitModule, model, success, error).execute()
    }
}
