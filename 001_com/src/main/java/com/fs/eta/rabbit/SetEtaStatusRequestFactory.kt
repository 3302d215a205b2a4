/*
 * Builds SetEtaStatusRequest objects tied to the rabbit module given at construction, so callers
 * pass only the terminal id, payload and listeners.
 */
package com.fs.eta.rabbit

import com.zalvelin.rabbitmq.response.RabbitResponse.RabbitErrorListener
import com.zalvelin.rabbitmq.response.RabbitResponse.RabbitResponseListener
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.rabbit.response.BaseServerResponse

class SetEtaStatusRequestFactory(private val rabbitModule: BaseFSRabbitModule) {
	fun create(terminalId: String,
	           requestData: ChangeEtaStatusModel,
	           listener: RabbitResponseListener<BaseServerResponse>,
	           error: RabbitErrorListener): SetEtaStatusRequest {
		// Each call creates a new request.
		return SetEtaStatusRequest(terminalId, rabbitModule, requestData, listener, error)
	}
}
