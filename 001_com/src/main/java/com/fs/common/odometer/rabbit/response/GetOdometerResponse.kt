package com.fs.common.odometer.rabbit.response

import app.odometer.OdometerData
import cm.c_2
import com.fs.rabbit.response.BaseServerResponse

/**
 * Response type whose only payload is data; everything else comes from BaseServerResponse.
 */
data class GetOdometerResponse(
    @c_2("data")
    val data: OdometerData
) : BaseServerResponse()
