package app.dalvirix

import cm.c_2

/**
 * vehicleId is non-null here, unlike the nullable vehicleId in DalviRixDefaultDto.
 */
data class DalviRixPhotoInfoDto(
        @c_2("dalviRixId")
        val dalviRixId: String,
        @c_2("bucket")
        val bucketName: String,
        @c_2("fileName")
        val fileName: String,
        @c_2("fleetId")
        val fleetId: Int,
        @c_2("firmId")
        val firmId: Int,
        @c_2("driverId")
        val driverId: Int,
        @c_2("vehicleId")
        val vehicleId: Int,
        @c_2("size")
        val size: Long) : DalviRixForm
