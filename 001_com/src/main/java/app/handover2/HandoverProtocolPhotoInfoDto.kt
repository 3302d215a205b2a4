/*
 * Describes one stored protocol photo as a message: its bucket, file name and size, and the
 * protocol, fleet, firm, driver and vehicle it belongs to.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "bucket" is read into bucketName.
 */
data class HandoverProtocolPhotoInfoDto(
    @SerializedName("protocolId") val protocolId: Int,
    @SerializedName("bucket") val bucketName: String,
    @SerializedName("fileName") val fileName: String,
    @SerializedName("fleetId") val fleetId: Int,
    @SerializedName("firmId") val firmId: Int,
    @SerializedName("driverId") val driverId: Int,
    @SerializedName("vehicleId") val vehicleId: Int,
    @SerializedName("size") val size: Long

) : HandoverMessage
