/*
 * Holds the reply that lists worker availability. Gson fills resourceAvailabilityModel from the
 * "data" array, leaving it null if the key is absent, and toString exposes it for logs.
 */
package com.fs.wfm.rabbit.response

import com.google.gson.annotations.SerializedName
import com.fs.rabbit.response.BaseServerResponse
import com.fs.wfm.rabbit.model.ResourceAvailabilityModel

class GetWorkersAvailabilityResponse : BaseServerResponse() {

        @field:SerializedName(value = "data")
        var resourceAvailabilityModel: ArrayList<ResourceAvailabilityModel>? = null


        override fun toString(): String {
                return "GetWorkersAvailabilityResponse(resourceAvailabilityModel=$resourceAvailabilityModel)"
        }

}
