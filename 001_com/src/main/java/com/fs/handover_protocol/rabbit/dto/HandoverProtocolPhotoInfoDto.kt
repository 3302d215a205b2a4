/*
 * Carries metadata for one handover protocol photo as a Gson-mapped message, tying its stored file
 * and byte size to protocol, fleet, firm, driver and vehicle ids.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "bucket" fills bucketName.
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
) : HandoverDto
