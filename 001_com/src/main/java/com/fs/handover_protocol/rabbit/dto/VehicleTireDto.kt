package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

/**
 * DTO шины транспортного средства в протоколе передачи.
 */
data class VehicleTireDto(
    @SerializedName("id")
    val id: Int?,

    @SerializedName("protocolId")
    val protocolId: Int?,

    @SerializedName("tireId")
    var tireId: Int?,

    @SerializedName("descriptionId")
    var descriptionId: Int?,

    @SerializedName("axle")
    val axle: Int?,

    @SerializedName("side")
    val side: String?,

    @SerializedName("place")
    val place: String?,

    @SerializedName("brand")
    val brand: String?,

    @SerializedName("model")
    val model: String?,

    @SerializedName("serialNumber")
    val serialNumber: String?,

    @SerializedName("size")
    val size: String?,

    @SerializedName("conditionId")
    var conditionId: Int?,

    @SerializedName("pressure")
    var pressure: Float?,

    @SerializedName("typeId")
    val typeId: Int?
) : HandoverDto
