package app.media.ui

import android.graphics.Bitmap
import photo.PhotoMode
import java.io.File

/**
 * PhotoScreen checks missingCamera, the two date dialogs, savedPhoto and savedPdf in that order;
 * the photo is shown only when none is set.
 */
data class PhotoUiState(
    val mode: PhotoMode,
    val isLoading: Boolean = false, // to see if the photo is loading
    val missingCamera: Boolean = false,
    val showDateTimeDialog: Boolean = false,
    val showWrongTimeDialog: Boolean = false,

    // Photo
    val photo: Bitmap? = null, // photo to paint in the screen
    val tempPhotoFile: File? = null, // to let Activity Camera know where to save the photo
    val savedPhoto: File? = null, // the photo is saved
    val scannedDone: Boolean = false, // if the photo is scanned

    // PDF
    val savedPdf: File? = null, // the PDF is saved
)
