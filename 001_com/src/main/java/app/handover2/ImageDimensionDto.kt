/*
 * Maps an id and a rectangle given by top, left, width and height, all nullable.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

data class ImageDimensionDto(
        @SerializedName("id") var id: Int?,
        @SerializedName("top") var top: Int?,
        @SerializedName("left") var left: Int?,
        @SerializedName("width") var width: Int?,
        @SerializedName("height") var height: Int?
)
