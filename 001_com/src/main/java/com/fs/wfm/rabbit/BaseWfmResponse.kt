/*
 * Base for Gson-mapped WFM responses carrying a numeric code and message; isSuccess treats only
 * code 200 as success, so the default 0 fails.
 */
package com.fs.wfm.rabbit

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BaseWfmResponse: Serializable {
	@SerializedName("code")
	var code: Int = 0
	
	@SerializedName("message")
	var message: String = ""
	
	companion object {
		fun isSuccess(baseWfmResponse: BaseWfmResponse): Boolean {
			return baseWfmResponse.code == 200
		}
	}
}
