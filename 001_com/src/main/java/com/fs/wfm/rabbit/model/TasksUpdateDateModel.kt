/*
 * Response holding the server's sentDate; isSuccess also needs that date, so a 200 response
 * without sentDate counts as failure.
 */
package com.fs.wfm.rabbit.model

import com.google.gson.annotations.SerializedName
import com.fs.wfm.rabbit.BaseWfmResponse
import java.util.Date

class TasksUpdateDateModel: BaseWfmResponse() {
	/**
	 * The JSON key is sentDate even though the property is named sendDate.
	 */
	@SerializedName("sentDate")
	var sendDate: Date? = null
	
	companion object {
		fun isSuccess(tasksUpdateDateModel: TasksUpdateDateModel): Boolean {
			return BaseWfmResponse.isSuccess(tasksUpdateDateModel) && tasksUpdateDateModel.sendDate != null
		}
	}
}
