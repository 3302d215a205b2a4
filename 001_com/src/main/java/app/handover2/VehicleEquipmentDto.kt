/*
 * Carries one equipment item of a protocol to and from JSON and can be passed wherever a
 * HandoverMessage is expected. Its identifiers, PINs, codes and numbers are nullable strings or
 * ints that default to null.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

/**
 * Only realQuantity is var, so it can be updated in place while quantity stays fixed. Expiry is
 * carried twice, as text in expirationDate and as a Long in expirationDateTimestamp.
 */
data class VehicleEquipmentDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("protocolId")
    val protocolId: Int? = null,
    @SerializedName("pojazdWyposazenieId")
    val pojazdWyposazenieId: Int? = null,
    @SerializedName("equipmentName")
    val equipmentName: String? = null,
    @SerializedName("inventoryNumber")
    val inventoryNumber: String? = null,
    @SerializedName("serialNumber")
    val serialNumber: String? = null,
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("phonePin")
    val phonePin: String? = null,
    @SerializedName("cardPin")
    val cardPin: String? = null,
    @SerializedName("expirationDate")
    val expirationDate: String? = null,
    @SerializedName("expirationDateTimestamp")
    val expirationDateTimestamp: Long? = null,
    @SerializedName("quantity")
    val quantity: Int? = null,
    @SerializedName("realQuantity")
    var realQuantity: Int? = null,
    @SerializedName("lockCode")
    val lockCode: String? = null,
    @SerializedName("typeId")
    val typeId: Int? = null,
):HandoverMessage
