package com.fs.wfm.rabbit

import cm.FieldName
import java.io.Serializable

open class BaseWfmResponse: Serializable {
	@FieldName("code")
	var code: Int = 0
	
	@FieldName("message")
	var message: String = ""
	
	companion object {
		/**
		 * Only code 200 counts as success, so the default 0 never does.
		 */
		fun isSuccess(baseWfmResponse: BaseWfmResponse): Boolean {
			return baseWfmResponse.code == 200
		}
	}
}
