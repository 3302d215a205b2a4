package app.dalvirix

import com.google.gson.annotations.SerializedName

/**
 * vehicleId is non-null here, unlike the nullable vehicleId in DalviRixDefaultDto.
 */
data class DalviRixPhotoInfoDto(
        @SerializedName("dalviRixId")
        val dalviRixId: String,
        @SerializedName("bucket")
        val bucketName: String,
        @SerializedName("fileName")
        val fileName: String,
        @SerializedName("fleetId")
        val fleetId: Int,
        @SerializedName("firmId")
        val firmId: Int,
        @SerializedName("driverId")
        val driverId: Int,
        @SerializedName("vehicleId")
        val vehicleId: Int,
        @SerializedName("size")
        val size: Long) : DalviRixForm
