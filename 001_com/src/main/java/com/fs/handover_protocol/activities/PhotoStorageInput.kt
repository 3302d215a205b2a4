package com.fs.handover_protocol.activities

import app.handover2.ChecklistPhotoDto
import app.handover2.GeneralConditionPhotosDto
import app.handover2.PhotoDto

/**
 * The four photo lists shown by PhotoStorageActivity, one per section.
 */
data class PhotoStorageInput(
    val generalConditionPhotos: List<GeneralConditionPhotosDto>,
    val checkPhotos: List<ChecklistPhotoDto>,
    val treadPhotos: List<PhotoDto>,
    val damagePhotos: List<PhotoDto>
)
