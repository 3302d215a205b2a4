/*
 * Gson maps the "data" array of a server reply into places, and toString prints only that list,
 * without the base response fields.
 */
package com.fs.evvazo.rabbit.response

import com.google.gson.annotations.SerializedName
import com.fs.rabbit.response.BaseServerResponse
import com.fs.evvazo.data.EvvaZoPlace

class GetPlacesResponse: BaseServerResponse() {
    @SerializedName("data")
    var places: List<EvvaZoPlace>? = null
    override fun toString(): String {
        return "GetPlacesResponse(places=$places)"
    }
}
