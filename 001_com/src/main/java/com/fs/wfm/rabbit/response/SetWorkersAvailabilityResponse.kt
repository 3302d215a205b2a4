/*
 * Reply to a worker availability update. Gson writes the "data" string straight into the field,
 * bypassing the private setter, so other code can only read updateStatus.
 */
package com.fs.wfm.rabbit.response

import com.google.gson.annotations.SerializedName
import com.fs.rabbit.response.BaseServerResponse

class SetWorkersAvailabilityResponse : BaseServerResponse() {


        @SerializedName(value = "data")
        var updateStatus: String? = null
                private set


        override fun toString(): String {
                return "SetWorkersAvailabilityResponse(updateStatus=$updateStatus)"
        }

}
