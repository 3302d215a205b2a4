/*
 * Holds one equipment item tied to a protocol, as a HandoverDto that Gson maps to and from JSON,
 * with each property bound to the key in its SerializedName annotation, pojazdWyposazenieId
 * included.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so missing JSON keys stay null; only realQuantity is var and can be
 * set after creation while quantity stays fixed, and as a data class its generated toString and
 * equals take in every property, including phonePin, cardPin and lockCode.
 */
data class VehicleEquipmentDto(

    @SerializedName("id")
    val id: Int?,

    @SerializedName("protocolId")
    val protocolId: Int?,

    @SerializedName("pojazdWyposazenieId")
    val pojazdWyposazenieId: Int?,

    @SerializedName("equipmentName")
    val equipmentName: String?,

    @SerializedName("inventoryNumber")
    val inventoryNumber: String?,

    @SerializedName("serialNumber")
    val serialNumber: String?,

    @SerializedName("phoneNumber")
    val phoneNumber: String?,

    @SerializedName("phonePin")
    val phonePin: String?,

    @SerializedName("cardPin")
    val cardPin: String?,

    @SerializedName("expirationDate")
    val expirationDate: String?,

    @SerializedName("expirationDateTimestamp")
    val expirationDateTimestamp: Long?,

    @SerializedName("quantity")
    val quantity: Int?,

    @SerializedName("realQuantity")
    var realQuantity: Int?,

    @SerializedName("lockCode")
    val lockCode: String?,

    @SerializedName("typeId")
    val typeId: Int?

):
    HandoverDto
