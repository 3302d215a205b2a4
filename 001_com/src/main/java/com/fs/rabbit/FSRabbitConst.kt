package com.fs.rabbit

/**
 * Rabbit-specific constants, that are not related to concrete publishers or listeners
 */
object FSRabbitConst {

	/**
	 * Time, which Rabbit module is waiting for consumers to finish their logic before
	 * it calls disconnect().
	 */
	const val DISCONNECT_DELAY_INFORMATION = 15

	/**
	 * Status codes for responses; 200 matches BaseServerDataResponse.isSuccess.
	 */
	const val RESPONSE_CODE_OK = 200

	const val RESPONSE_CODE_INTERNAL_SERVER_ERROR = 500
}
