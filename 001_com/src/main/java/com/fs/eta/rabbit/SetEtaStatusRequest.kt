/*
 * Defines the RabbitMQ request that sends an ETA status change to exchange "mobile.outgoing" with
 * routing key "eta", buffered and reporting one as its queue limit. The request registers itself
 * as the response listener, so it can log failed replies before passing each reply on to the
 * caller's listener.
 */
package com.fs.eta.rabbit

import com.zalvelin.rabbitmq.response.RabbitResponse.RabbitErrorListener
import com.zalvelin.rabbitmq.response.RabbitResponse.RabbitResponseListener
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.rabbit.response.BaseServerResponse
import com.fs.system.rabbit.request.AbstractFSRabbitRequest
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

private const val TAG = "SetEtaStatusRequest"

/**
 * Null goes to the base class as its success listener; init then installs this instance in that
 * role.
 */
class SetEtaStatusRequest(
	terminalId: String,
	module: BaseFSRabbitModule,
	model: ChangeEtaStatusModel,
	successListener: RabbitResponseListener<BaseServerResponse>?,
	errorListener: RabbitErrorListener
)
	: AbstractFSRabbitRequest<ChangeEtaStatusModel, BaseServerResponse>(
	terminalId, module, true, model, BaseServerResponse::class.java, null, errorListener)
	, RabbitResponseListener<BaseServerResponse>
{

	/**
	 * May stay null, in which case replies are only logged.
	 */
	private var externalResponseListener: RabbitResponseListener<BaseServerResponse>? = null

	init {
		// Handle responses here first, then forward them to the caller's listener
		setListener(this)
		externalResponseListener = successListener
	}

	override fun getExchange() = "mobile.outgoing"

	override fun getRoutingKey() = "eta"

	override fun getType() = "eta"

	override fun saveToBuffer() = true

	override fun getMaxRequestInQueue() = 1

	override fun getRequestTag() = TAG

	override fun onMessage(response: BaseServerResponse?) {
		when {
			// Only non-null, unsuccessful replies are logged: server errors as warnings and all
			// others as info.
			response != null
					&& !BaseServerResponse.isSuccess(response) ->
				if(response.isServerError())
					LogMgr.w(TAG, "Wrong server response: $response")
				else
					LogMgr.i(TAG, "Wrong server response: $response")
			else ->{}
		}
		// Every reply is forwarded, whether it succeeded, failed or is null.
		externalResponseListener?.onMessage(response)
	}
}
