package app.handover2

import json.FieldName

/**
 * All three fields are required and immutable, and size is an Int.
 */
data class ChecklistPhotoDto(
    @field: FieldName(value = "name")
    val name: String,
    @field: FieldName(value = "bucket")
    val bucket: String,
    @field: FieldName(value = "size")
    val size: Int,
)
