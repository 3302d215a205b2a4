package app.handover2

import serialization.FieldName

/**
 * Every field is nullable and defaults to null, so a partial record can be built with no
 * arguments. realQuantity is the only var, so it alone can change after construction while
 * quantity stays as received.
 */
data class VehicleEquipmentDto(
    @FieldName("id")
    val id: Int? = null,
    @FieldName("protocolId")
    val protocolId: Int? = null,
    @FieldName("pojazdWyposazenieId")
    val pojazdWyposazenieId: Int? = null,
    @FieldName("equipmentName")
    val equipmentName: String? = null,
    @FieldName("inventoryNumber")
    val inventoryNumber: String? = null,
    @FieldName("serialNumber")
    val serialNumber: String? = null,
    @FieldName("phoneNumber")
    val phoneNumber: String? = null,
    @FieldName("phonePin")
    val phonePin: String? = null,
    @FieldName("cardPin")
    val cardPin: String? = null,
    @FieldName("expirationDate")
    val expirationDate: String? = null,
    @FieldName("expirationDateTimestamp")
    val expirationDateTimestamp: Long? = null,
    @FieldName("quantity")
    val quantity: Int? = null,
    @FieldName("realQuantity")
    var realQuantity: Int? = null,
    @FieldName("lockCode")
    val lockCode: String? = null,
    @FieldName("typeId")
    val typeId: Int? = null,
):HandoverMessage
