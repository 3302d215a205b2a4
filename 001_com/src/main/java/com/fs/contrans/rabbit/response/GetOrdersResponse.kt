/*
 * Server response holding a truck registration number with its station and order lists, which Gson
 * fills through the serialized names; every field defaults to empty.
 */
package com.fs.contrans.rabbit.response

import com.fs.contrans.model.rabbit.OrderDto
import com.fs.contrans.model.rabbit.StationDto
import com.fs.rabbit.response.BaseServerResponse
import com.google.gson.annotations.SerializedName

data class GetOrdersResponse(

    @SerializedName("truckRegistrationNumber")
    val truckRegistrationNumber: String = "",

    @SerializedName("stationsList")
    val stationsList: List<StationDto> = emptyList(),

    @SerializedName("ordersList")
    val ordersList: List<OrderDto> = emptyList()
) : BaseServerResponse() {

    /**
     * Adds only the truck number to the base class text, so the two lists never show up in this
     * string.
     */
    override fun toString(): String = super.toString() + ", GetRoutesResponse{" +
            "truckRegistrationNumber=" + truckRegistrationNumber +
            '}'
}
