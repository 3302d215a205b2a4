package com.fs.common.fuel.rabbit.response

import app.fuel.CumulativeFuelData
import cm.c_2
import com.fs.rabbit.response.BaseServerResponse

/**
 * Response type whose only payload is data; everything else comes from BaseServerResponse.
 */
data class GetCumulativeFuelResponse(
    @c_2("data")
    val data: CumulativeFuelData
) : BaseServerResponse()
