/*
 * Renders the photo flow from the view model's state and picks one outcome per composition by
 * priority: the missing-camera dialog, the date/time prompt, the wrong-date dialog, handing back a
 * saved photo or PDF, or else starting the capture source and showing the editor. Date decisions,
 * rotation and saving go back to the view model, while cancelling and the other launches go to the
 * caller's callbacks.
 */
package com.fs.media.ui

import android.content.res.Configuration
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fs.media.PhotoViewModel
import com.fs.media.contract.internal.PictureMode
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import java.io.File

@Composable
fun PhotoScreen(
    viewModel: PhotoViewModel,
    onLaunchCamera: (File) -> Unit,
    onLaunchGallery: () -> Unit,
    onLaunchDate: () -> Unit,
    onCancel: () -> Unit,
    onSave: (File) -> Unit,
    onLaunchScanner: () -> Unit,
    onPdfSaved: (File) -> Unit,
) {

    // Collection is lifecycle-aware, so state updates stop reaching this screen while it is below
    // the started state.
    val photoState by viewModel.state.collectAsStateWithLifecycle()

    // Only the first true branch runs, so with both missingCamera and savedPhoto set, just the
    // dialog shows and onSave is not called.
    when {
        photoState.missingCamera -> MissingCameraDialog(onCancel)
        photoState.showDateTimeDialog -> {
            DateTimeDialog(
                onDateTimeDecide = { shouldContinue ->
                    viewModel.onDateTimeDecided(shouldContinue)
                }
            )
        }

        photoState.showWrongTimeDialog -> {
            WrongDateDialog(
                onLaunchDate,
                onCancel
            )
        }

        photoState.savedPhoto != null -> {
            onSave(photoState.savedPhoto!!)
        }

        photoState.savedPdf != null -> {
            LogMgr.d("PhotoScreen", "PDF saved: ${photoState.savedPdf?.absolutePath}")
            onPdfSaved(photoState.savedPdf!!)
        }

        else -> run {
            val tempPhotoFile = photoState.tempPhotoFile
            // Camera and gallery launch only once a temp file exists; only the camera gets that
            // file. The scanner is launched until scannedDone turns true.
            when (photoState.mode) {
                PictureMode.CAMERA -> {
                    if (tempPhotoFile != null) {
                        onLaunchCamera(tempPhotoFile)
                    }
                }

                PictureMode.GALLERY -> {
                    if (tempPhotoFile != null) {
                        onLaunchGallery()
                    }
                }

                PictureMode.SCANNED_DOCUMENT -> {
                    if (!photoState.scannedDone) {
                        onLaunchScanner()
                    }
                }
            }

            val onCancelPhoto: () -> Unit = {
                onCancel()
            }

            // The angle from the photo view is passed on unchanged to the view model.
            val onRotateLeft: (Float) -> Unit = { angle ->
                viewModel.rotatePhoto(angle)
            }

            val onSavePhoto: (Bitmap) -> Unit = { bitmapToSave ->
                viewModel.savePhoto(bitmapToSave)
            }

            // Nothing is drawn until a photo exists, and the layout follows the current
            // orientation, which is read again on configuration changes.
            photoState.photo?.let {

                val config = LocalConfiguration.current
                val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE

                if (isLandscape) {
                    LandscapePhotoView(
                        it,
                        photoState.isLoading(),
                        onRotateLeft,
                        onCancelPhoto,
                        onSavePhoto
                    )
                } else {
                    PortraitPhotoView(
                        it,
                        photoState.isLoading(),
                        onRotateLeft,
                        onCancelPhoto,
                        onSavePhoto
                    )
                }
            }
        }

    }

}
