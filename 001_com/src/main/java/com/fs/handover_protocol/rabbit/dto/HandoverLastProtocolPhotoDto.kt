/*
 * Holds a photo reference for a handover protocol: a numeric identifier plus nullable bucket and
 * file names, all mutable.
 */
package com.fs.handover_protocol.rabbit.dto

import com.google.gson.annotations.SerializedName

 data class HandoverLastProtocolPhotoDto(
     @SerializedName("fsIdentifier")
     var fsIdentifier: Int,
     @SerializedName("bucketName")
     var bucketName: String?,
     @SerializedName("fileName")
     var fileName: String?)
