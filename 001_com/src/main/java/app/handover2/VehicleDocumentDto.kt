package app.handover2

import serialization.FieldName

/**
 * Every field is nullable, so a record with missing keys still maps, and readers must handle null.
 * descriptionId is the only var and can be reassigned after the record is built.
 */
data class VehicleDocumentDto(
        @field:FieldName("id")
        val id: Int?,
        @field:FieldName("protocolId")
        val protocolId: Int?,
        @field:FieldName("documentId")
        val documentId: Int?,
        @field:FieldName("descriptionId")
        var descriptionId: Int?,
        @field:FieldName("documentName")
        val documentName: String?,
        @field:FieldName("documentNumber")
        val documentNumber: String?,
        @field:FieldName("expirationDate")
        val expirationDate: String?,
        @field:FieldName("statusId")
        val statusId: Int?,
        @field:FieldName("expirationDateTimestamp")
        val expirationDateTimestamp: Long?,
        @field:FieldName("vehicleTrailerDocumentId")
        val vehicleTrailerDocumentId: Int?,
        @field:FieldName("typeId")
        val typeId: Int?
) : HandoverMessage
