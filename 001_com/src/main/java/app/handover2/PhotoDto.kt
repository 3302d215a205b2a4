/*
 * Names one stored photo by bucket and name, with its size held as an Int.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

data class PhotoDto(
        @SerializedName("bucket") val bucket: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("size") val size: Int?
)
