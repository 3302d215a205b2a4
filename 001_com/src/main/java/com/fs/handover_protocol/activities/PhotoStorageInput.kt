/*
 * Holds the four photo lists, one per gallery section, that PhotoStorageContract serializes into
 * extras for PhotoStorageActivity.
 */
package com.fs.handover_protocol.activities

import com.fs.handover_protocol.rabbit.dto.ChecklistPhotoDto
import com.fs.handover_protocol.rabbit.dto.GeneralConditionPhotosDto
import com.fs.handover_protocol.rabbit.dto.PhotoDto

data class PhotoStorageInput(
    val generalConditionPhotos: List<GeneralConditionPhotosDto>,
    val checkPhotos: List<ChecklistPhotoDto>,
    val treadPhotos: List<PhotoDto>,
    val damagePhotos: List<PhotoDto>
)
