/*
 * Gson-mapped server reply whose code classifies it as success (exactly 200), client error
 * (400–499) or server error (500 and up); ok() builds a bare 200.
 */
package com.fs.rabbit.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BaseServerDataResponse (

	@SerializedName( "code" ) var code: Int = 0,
	@SerializedName( "message" ) var message: String? = null,
	@SerializedName( "data" ) var data: Any? = null

) : Serializable {

	val isSuccess: Boolean
		get() = code == 200

	val isClientError: Boolean
		get() = code in 400..499

	val isServerError: Boolean
		get() = code >= 500

	companion object {
		fun ok(): BaseServerDataResponse {
			return BaseServerDataResponse( 200 )
		}
	}

}
