/*
 * Gson descriptor of one checklist photo, holding its name, bucket and size, all required and
 * read-only.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

data class ChecklistPhotoDto(
    @field: SerializedName(value = "name")
    val name: String,
    @field: SerializedName(value = "bucket")
    val bucket: String,
    @field: SerializedName(value = "size")
    val size: Int,
)
