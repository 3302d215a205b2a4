/*
 * Gson model of a checklist whose protocol type is read and written through HandoverTypeAdapter
 * instead of Gson's default mapping, and both fields may be null.
 */
package app.handover2

import app.handover.UnitType
import com.fs.handover_protocol.rabbit.HandoverTypeAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.JsonAdapter

data class ChecklistDto(

    @JsonAdapter(HandoverTypeAdapter::class)
    @SerializedName(value = "protocolType")
    var protocolType: UnitType?,

    @SerializedName(value = "headers")
    var headers: List<HeaderDto>?


)
