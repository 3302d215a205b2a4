package com.fs.evvazo.rabbit.response

import cm.c_2
import com.fs.rabbit.response.BaseServerResponse
import com.fs.evvazo.data.EvvaZoPlace

class GetPlacesResponse: BaseServerResponse() {
    @c_2("data")
    var places: List<EvvaZoPlace>? = null
    /**
     * Unlike the statuses response, this leaves out the base class's fields.
     */
    override fun toString(): String {
        return "GetPlacesResponse(places=$places)"
    }
}
