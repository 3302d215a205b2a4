/*
 * Gson maps the "data" array of a server reply into placesStatuses, next to the base response
 * fields, and toString adds the list to the base text.
 */
package com.fs.evvazo.rabbit.response

import com.google.gson.annotations.SerializedName
import com.fs.rabbit.response.BaseServerResponse
import com.fs.evvazo.data.EvvaZoStatus

class GetPlaceStatusesResponse: BaseServerResponse() {
    @SerializedName("data")
    var placesStatuses: ArrayList<EvvaZoStatus>? = null

    override fun toString(): String {
        return super.toString() + ", GetPlaceStatusesResponse(placesStatuses=$placesStatuses)"
    }
}
