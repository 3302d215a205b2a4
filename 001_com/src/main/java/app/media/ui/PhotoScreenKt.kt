/*
 * Drives the photo screen from the view model's state and picks one branch on each recomposition,
 * in a fixed priority. The order is the missing-camera dialog, the date-time dialog, the
 * wrong-time dialog, the saved-photo callback, the saved-PDF callback, and otherwise launching by
 * mode plus the photo preview. Rotation, saving and date choices go back to the view model, and
 * its new state recomposes this function. The callbacks are called directly during composition, so
 * they run again on each recomposition while the state that triggered them stays the same.
 */
package app.media.ui

import android.content.res.Configuration
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import eu.zalvelin.fs.commons.logger.LogFacade
import media.PhotoViewModel
import photo.PhotoMode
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
    val uiState by viewModel.state.collectAsStateWithLifecycle() // this renews whenever a change happens in these values

    if (uiState.missingCamera) {
        MissingCameraDialog(onCancel)
    } else if (uiState.showDateTimeDialog) {
        DateTimeDialog(
            onDateTimeDecide = viewModel::updateDateOnPicture
        )
    } else if (uiState.showWrongTimeDialog) {
        WrongDateDialog(onLaunchDate, onCancel)
    } else if (uiState.savedPhoto != null) { // the photo is saved

        // Reached only when no dialog flag is set, so a set dialog flag keeps a saved photo from
        // being reported until that flag is cleared.
        onSave(uiState.savedPhoto!!)

    } else if (uiState.savedPdf != null) {

        LogFacade.debug("PhotoScreen", "PDF saved: ${uiState.savedPdf!!.absolutePath}")
        onPdfSaved(uiState.savedPdf!!)
    } else {
        val photoFile = uiState.tempPhotoFile

        // Each mode has its own launch rule: CAMERA and GALLERY both need a non-null
        // tempPhotoFile, but only CAMERA passes it on. SCANNED_DOCUMENT keeps calling the scanner
        // until scannedDone becomes true.
        when (uiState.mode) {
            PhotoMode.CAMERA ->
                if (photoFile != null) {
                    onLaunchCamera(photoFile)
                }

            PhotoMode.GALLERY -> if (photoFile != null) {
                onLaunchGallery()
            }

            PhotoMode.SCANNED_DOCUMENT -> if (!uiState.scannedDone) {
                onLaunchScanner()
            }
        }

        val onBackPressed = { onCancel() }
        val onAutoRotated = { rotation: Float -> viewModel.rotatePhoto(rotation) }
        val onBitmapSelected = { bitmapToSave: Bitmap -> viewModel.savePhoto(bitmapToSave) }

        // Nothing is drawn until a bitmap exists. Turning the device changes LocalConfiguration,
        // which recomposes into the other layout with the same callbacks.
        uiState.photo.let {
            if (it != null) {
                // landscape and portrait have their own layouts
                val configuration = LocalConfiguration.current

                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    LandscapePhotoView(
                        it,
                        uiState.isLoading,
                        onAutoRotated,
                        onBackPressed,
                        onBitmapSelected
                    )

                } else {
                    PortraitPhotoView(
                        it,
                        uiState.isLoading,
                        onAutoRotated,
                        onBackPressed,
                        onBitmapSelected,
                    )
                }
            }
        }
    }
}
