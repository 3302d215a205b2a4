package app.handover2

import json.FieldName

/**
 * The axle and wheel numbers are fixed, while tread depth, damage and photos stay mutable.
 */
data class TreadDto(
    @field:FieldName(value = "axleNumber")
    val axleNumber: Int,
    @field:FieldName(value = "wheelNumberInAxle")
    val wheelNumberInAxle: Int,
    @field:FieldName(value = "treadInMm")
    var treadInMm: Int,
    @field:FieldName(value = "damaged")
    var damaged: Boolean,
    @field:FieldName(value = "photos")
    var photos: List<PhotoDto>?,
    @field:FieldName(value = "typeId")
    val typeId: Int?

    )
