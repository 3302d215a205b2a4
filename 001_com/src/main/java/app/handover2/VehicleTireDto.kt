package app.handover2

import serialization.FieldName

/**
 * All fields default to null. descriptionId, conditionId and pressure are vars, so they can be
 * changed on an existing instance. Copy the instance first if the original values must be kept.
 */
data class VehicleTireDto(
    @FieldName("id")
    val id: Int? = null,
    @FieldName("protocolId")
    val protocolId: Int? = null,
    @FieldName("tireId")
    val tireId: Int? = null,
    @FieldName("descriptionId")
    var descriptionId: Int? = null,
    @FieldName("axle")
    val axle: Int? = null,
    @FieldName("side")
    val side: String? = null,
    @FieldName("place")
    val place: String? = null,
    @FieldName("brand")
    val brand: String? = null,
    @FieldName("model")
    val model: String? = null,
    @FieldName("serialNumber")
    val serialNumber: String? = null,
    @FieldName("size")
    val size: String? = null,
    @FieldName("conditionId")
    var conditionId: Int? = null,
    @FieldName("pressure")
    var pressure: Float? = null,
    @FieldName("typeId")
    val typeId: Int? = null,
):HandoverMessage
