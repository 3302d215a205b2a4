/*
 * Holds the extra keys shared by the contract and the launched activities, and launchDefault,
 * which launches with a new DefaultPathPhotoRule.
 */
@file:JvmName("PhotoPathResultContractKt")

package com.fs.camera.contract

import androidx.activity.result.ActivityResultLauncher

const val EXTRA_PHOTO_PATH = "photo_path"
const val EXTRA_CANCEL_REASON = "photo_cancel_reason"
const val EXTRA_WITH_DATE_TIME = "with_date_time"
const val EXTRA_COMPRESS_PHOTO = "compress_photo"

fun ActivityResultLauncher<PhotoRule>.launchDefault() = launch(DefaultPathPhotoRule())
