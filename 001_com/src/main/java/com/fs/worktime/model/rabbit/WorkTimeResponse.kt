/*
 * Server reply whose work time payload is read from the JSON key "data".
 */
package com.fs.worktime.model.rabbit

import com.google.gson.annotations.SerializedName
import com.fs.rabbit.response.BaseServerResponse

data class WorkTimeResponse(
    @field:SerializedName("data") val data: WorkTimeDto,
) : BaseServerResponse()
