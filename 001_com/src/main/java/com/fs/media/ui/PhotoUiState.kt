/*
 * Holds one immutable snapshot of the photo screen: the required picture mode, loading and dialog
 * flags, and optional bitmap and file results.
 */
package com.fs.media.ui

import android.graphics.Bitmap
import com.fs.media.contract.internal.PictureMode
import java.io.File

/**
 * Only mode lacks a default, so a new state starts with every flag false and every photo or file
 * null; because all fields are val, changing one needs copy.
 */
data class PhotoUiState(
    val mode: PictureMode,
    val isLoading: Boolean = false,
    val missingCamera: Boolean = false,
    val showDateTimeDialog: Boolean = false,
    val showWrongTimeDialog: Boolean = false,
    val photo: Bitmap? = null,
    val tempPhotoFile: File? = null,
    val savedPhoto: File? = null,
    val scannedDone: Boolean = false,
    val savedPdf: File? = null,
)
