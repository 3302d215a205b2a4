package app.handover2

import app.handover.UnitType
import com.fs.handover_protocol.rabbit.HandoverTypeAdapter
import json.FieldName
import json.TypeAdapterRef

/**
 * protocolType is converted through HandoverTypeAdapter rather than read as a plain value.
 */
data class ChecklistDto(

    @TypeAdapterRef(HandoverTypeAdapter::class)
    @FieldName(value = "protocolType")
    var protocolType: UnitType?,

    @FieldName(value = "headers")
    var headers: List<HeaderDto>?


)
