package com.fs.evvazo.rabbit.response

import cm.c_2
import com.fs.rabbit.response.BaseServerResponse
import com.fs.evvazo.data.EvvaZoStatus

class GetPlaceStatusesResponse: BaseServerResponse() {
    /**
     * The reply's "data" list maps to this field.
     */
    @c_2("data")
    var placesStatuses: ArrayList<EvvaZoStatus>? = null

    /**
     * Prefixes the base class's text, so both sets of fields appear in logs.
     */
    override fun toString(): String {
        return super.toString() + ", GetPlaceStatusesResponse(placesStatuses=$placesStatuses)"
    }
}
