/*
 * Intent extra keys used by PhotoPathResultContract, plus a shortcut that launches with a
 * temporary image path.
 */
package com.fs.media.contract.internal

import androidx.activity.result.ActivityResultLauncher

internal const val EXTRA_MODE_KEY = "mode_key"

internal const val EXTRA_PHOTO_PATH = "photo_path"

internal const val EXTRA_CANCEL_REASON = "photo_cancel_reason"

internal const val EXTRA_WITH_DATE_TIME = "with_date_time"

internal const val EXTRA_COMPRESS_PHOTO = "compress_photo"

/**
 * An IOException from DefaultPathPhotoRule reaches the caller of this launch.
 */
public fun ActivityResultLauncher<PhotoRule>.launchDefault() {
    launch(DefaultPathPhotoRule())
}
