/*
 * Carries one vehicle document record of a protocol, with its keys bound to fields through
 * @field:SerializedName for Gson.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable. descriptionId alone is var, so it can be reassigned after parsing.
 * expirationDate and expirationDateTimestamp are held side by side, and neither is derived from
 * the other.
 */
data class VehicleDocumentDto(
        @field:SerializedName("id")
        val id: Int?,
        @field:SerializedName("protocolId")
        val protocolId: Int?,
        @field:SerializedName("documentId")
        val documentId: Int?,
        @field:SerializedName("descriptionId")
        var descriptionId: Int?,
        @field:SerializedName("documentName")
        val documentName: String?,
        @field:SerializedName("documentNumber")
        val documentNumber: String?,
        @field:SerializedName("expirationDate")
        val expirationDate: String?,
        @field:SerializedName("statusId")
        val statusId: Int?,
        @field:SerializedName("expirationDateTimestamp")
        val expirationDateTimestamp: Long?,
        @field:SerializedName("vehicleTrailerDocumentId")
        val vehicleTrailerDocumentId: Int?,
        @field:SerializedName("typeId")
        val typeId: Int?
) : HandoverMessage
