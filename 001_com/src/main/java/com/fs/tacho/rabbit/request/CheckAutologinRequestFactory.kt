/*
 * Holds one rabbit module and passes it to every CheckAutologinRequest it creates, so callers
 * supply only data and listeners.
 */
package com.fs.tacho.rabbit.request

import com.zalvelin.rabbitmq.response.RabbitResponse
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.tacho.rabbit.response.AutologinResponse

class CheckAutologinRequestFactory(
    private val rabbitModule: BaseFSRabbitModule
) {

    fun create(requestData: CheckAutologinRequest.RequestData,
            listener: RabbitResponse.RabbitResponseListener<AutologinResponse>,
            error: RabbitResponse.RabbitErrorListener): CheckAutologinRequest = CheckAutologinRequest(rabbitModule, requestData, listener, error)

    /**
     * Reads the connection flag of that same shared module.
     */
    fun isConnected(): Boolean = rabbitModule.isConnected
}
