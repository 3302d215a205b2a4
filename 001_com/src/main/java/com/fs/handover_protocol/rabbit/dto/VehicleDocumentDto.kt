/*
 * Holds one vehicle document tied to a protocol, as a HandoverDto that Gson maps to and from JSON;
 * each property uses the JSON key given in its SerializedName annotation.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so absent JSON keys come through as null; documentId, descriptionId
 * and statusId are var and can be changed after creation, and the default of 0 for descriptionId
 * applies only when the Kotlin constructor is called without it.
 */
data class VehicleDocumentDto(

    @SerializedName("id")
    val id: Int?,

    @SerializedName("protocolId")
    val protocolId: Int?,

    @SerializedName("documentId")
    var documentId: Int?,

    @SerializedName("descriptionId")
    var descriptionId: Int? = 0,

    @SerializedName("documentName")
    val documentName: String?,

    @SerializedName("documentNumber")
    val documentNumber: String?,

    @SerializedName("expirationDate")
    val expirationDate: String?,

    @SerializedName("statusId")
    var statusId: Int?,

    @SerializedName("expirationDateTimestamp")
    val expirationDateTimestamp: Long?,

    @SerializedName("vehicleTrailerDocumentId")
    val vehicleTrailerDocumentId: Int?,

    @SerializedName("typeId")
    val typeId: Int?,

):
    HandoverDto
