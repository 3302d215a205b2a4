package com.fs.worktime.model.rabbit

import cm.c_2
import com.fs.rabbit.response.BaseServerResponse
import app.worktime3.WorkTimeDto

/**
 * The payload comes from the "data" field. Status fields come from BaseServerResponse.
 */
data class WorkTimeResponse(
    @field:c_2("data") val data: WorkTimeDto,
) : BaseServerResponse()
