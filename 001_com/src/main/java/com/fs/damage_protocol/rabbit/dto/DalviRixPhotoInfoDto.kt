/*
 * Gson-mapped record of one stored photo: its bucket, file name, size, and the fleet, firm, driver
 * and vehicle ids it belongs to.
 */
package com.fs.damage_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "bucket" maps to bucketName; implementing DalviRixDto lets this record be passed to
 * sendDalviRixToRabbit.
 */
data class DalviRixPhotoInfoDto(
    @SerializedName("dalviRixId") val dalviRixId: String,
    @SerializedName("bucket") val bucketName: String,
    @SerializedName("fileName") val fileName: String,
    @SerializedName("fleetId") val fleetId: Int,
    @SerializedName("firmId") val firmId: Int,
    @SerializedName("driverId") val driverId: Int,
    @SerializedName("vehicleId") val vehicleId: Int,
    @SerializedName("size") val size: Long,
) : DalviRixDto
