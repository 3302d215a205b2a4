/*
 * Gson record for one wheel's tread. Axle number, position within the axle and type id are fixed,
 * while tread depth in millimetres, the damage flag and photos can be changed.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

data class TreadDto(
    @field:SerializedName(value = "axleNumber")
    val axleNumber: Int,
    @field:SerializedName(value = "wheelNumberInAxle")
    val wheelNumberInAxle: Int,
    @field:SerializedName(value = "treadInMm")
    var treadInMm: Int,
    @field:SerializedName(value = "damaged")
    var damaged: Boolean,
    @field:SerializedName(value = "photos")
    var photos: List<PhotoDto>?,
    @field:SerializedName(value = "typeId")
    val typeId: Int?

    )
