/*
 * Wraps a single Rabbit module so callers can build fuel-level requests and check connectivity
 * without holding the module themselves. FuelService calls isConnected before each create.
 */
package com.fs.fuel.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.fuel.rabbit.response.GetFuelLevelResponse
import com.fs.rabbit.module.BaseFSRabbitModule

class GetFuelLevelRequestFactory(private val rabbitModule: BaseFSRabbitModule) {

    fun create(
        terminalId: String,
        requestData: GetFuelLevelRequest.RequestData,
        listener: RabbitResponse.RabbitResponseListener<GetFuelLevelResponse>,
        error: RabbitResponse.RabbitErrorListener
    ): GetFuelLevelRequest {
        return GetFuelLevelRequest(
            terminalId,
            rabbitModule,
            requestData,
            listener,
            error
        )
    }

    /**
     * Asks the same module that created requests are given, so it reports that module's connection
     * state.
     */
    fun isConnected(): Boolean {
        return rabbitModule.isConnected()
    }
}
