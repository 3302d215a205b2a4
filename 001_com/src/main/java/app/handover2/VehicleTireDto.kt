/*
 * Carries one tire of a protocol to and from JSON, placed by axle, side and place, and is typed as
 * a HandoverMessage.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

/**
 * descriptionId, conditionId and pressure are var and can be changed in place, while every other
 * field is fixed once built; pressure is a Float.
 */
data class VehicleTireDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("protocolId")
    val protocolId: Int? = null,
    @SerializedName("tireId")
    val tireId: Int? = null,
    @SerializedName("descriptionId")
    var descriptionId: Int? = null,
    @SerializedName("axle")
    val axle: Int? = null,
    @SerializedName("side")
    val side: String? = null,
    @SerializedName("place")
    val place: String? = null,
    @SerializedName("brand")
    val brand: String? = null,
    @SerializedName("model")
    val model: String? = null,
    @SerializedName("serialNumber")
    val serialNumber: String? = null,
    @SerializedName("size")
    val size: String? = null,
    @SerializedName("conditionId")
    var conditionId: Int? = null,
    @SerializedName("pressure")
    var pressure: Float? = null,
    @SerializedName("typeId")
    val typeId: Int? = null,
):HandoverMessage
