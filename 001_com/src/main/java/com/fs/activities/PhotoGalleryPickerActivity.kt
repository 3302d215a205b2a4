/*
 * Lets the user pick one image in the system photo picker, copies it into a new file, resizes and
 * recompresses that file with the picture settings, and returns its path to the caller. At startup
 * the date is checked with PhotoFiles.isDateValid. If the check fails, a dialog offers the system
 * date settings, and the picker opens either after returning from those settings or after
 * cancelling the dialog. Copying and modification run on the IO dispatcher. Success gives
 * RESULT_OK with "photo_path", errors give RESULT_CANCELED with "photo_cancel_reason", and a plain
 * cancel carries no extras.
 */
package com.fs.activities

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.fs.FS
import com.fs.R
import eu.zalvelin.fs.commons.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.PhotoFiles
import picture.PictureModifier
import settings.PictureSettings
import streams.StreamUtils
import java.io.File
import java.io.FileOutputStream

class PhotoGalleryPickerActivity : BaseActivity() {
    /**
     * A null uri means the user left the picker without choosing anything, which ends the activity
     * as a plain cancel with no reason.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri == null) returnOnBack() else saveImage(uri)
    }

    // Returning from the date settings opens the gallery
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Whatever result the settings screen returns, the picker opens without checking the
            // date again.
            launchGallery()
        }

    /**
     * The new file is returned only after the whole stream has been copied into it; an exception
     * from creating the file, opening the uri or copying becomes a failed Result instead of being
     * thrown.
     */
    private fun copyUriToFile(uri: Uri): Result<File> = runCatching {
        val outFile = PhotoFiles.createImageFile()
        contentResolver.openInputStream(uri).use { input ->
            FileOutputStream(outFile).use { output ->
                StreamUtils.copy(input, output)
            }
        }
        outFile
    }

    private suspend fun modifyPictureAndFinish(photoFile: File) {
        try {
            // The same maximum dimension is passed as both size limits, followed by the quality
            // setting.
            val ddc = PictureModifier(
                PictureSettings.getMaxDimension(),
                PictureSettings.getMaxDimension(),
                PictureSettings.getQuality()
            )
            ddc.modify(photoFile.path)
            withContext(Dispatchers.Main) {
                // The caller gets the same path that was handed to modify, so it receives whatever
                // modify left in that file.
                finishWithPath(photoFile.path)
            }
        } catch (e: Exception) {
            Logger.e("PhotoGalleryPickerActivity", "Error during picture modification.", e)
            withContext(Dispatchers.Main) {
                // An exception without a message produces an empty reason string.
                finishWithError(e.message ?: "", e)
            }
        }
    }

    private fun finishWithError(errorMsg: String, exception: Throwable?) {
        finishWithReason(errorMsg, true, exception)
    }

    private fun finishWithReason(
        reason: String,
        isError: Boolean,
        ex: Throwable?
    ) {
        if (ex != null)
            Logger.w("PhotoGalleryPickerActivity", reason, ex)
        else
            Logger.w("PhotoGalleryPickerActivity", reason)

        // Only error finishes attach the reason extra; otherwise the cancel result carries no
        // data.
        if (isError) {
            val intent = Intent()
            intent.putExtra("photo_cancel_reason", reason)
            setResult(RESULT_CANCELED, intent)
        } else
            setResult(RESULT_CANCELED)
        finish()
    }

    private fun finishWithPath(path: String) {
        val intent = Intent()
        intent.putExtra("photo_path", path)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun returnOnBack() {
        Logger.v("PhotoGalleryPickerActivity", "returnOnBack")
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun saveImage(uri: Uri) {
        // Copying and modification run off the main thread. The failure branch calls returnOnBack
        // from inside this IO coroutine, without switching to the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            copyUriToFile(uri)
                .onSuccess { modifyPictureAndFinish(it) }
                .onFailure {
                    Logger.d("PhotoGalleryPickerActivity", "Wrong gallery Uri: $uri. Result cancelled.")
                    returnOnBack()
                }
        }
    }

    private fun launchGallery() {
        try {
            galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } catch (e: ActivityNotFoundException) {
            // If no activity can handle the picker request, the activity finishes as an error with
            // the exception message as its reason.
            Logger.w("PhotoGalleryPickerActivity", "No activity found: ${e.message}")
            finishWithError(
                e.message ?: "", e
            )
        }
    }

    private fun checkAndLaunchGallery() {
        if (PhotoFiles.isDateValid(FS.getLS()))
            launchGallery()
        else AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(getString(R.string.msg_current_date_check))
            .setMessage(getString(R.string.msg_wrong_date_alarmclock))
            .setPositiveButton(getString(android.R.string.ok)) { _: DialogInterface?, _: Int ->
                settingsLauncher.launch(Intent("android.settings.DATE_SETTINGS"))
            }
            .setNegativeButton(getString(android.R.string.cancel)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                launchGallery()
            }.create().show()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        Logger.v("PhotoGalleryPickerActivity", "onCreate, bundle: $bundle")
        setContentView(R.layout.activity_photo_picker)
        checkAndLaunchGallery()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both launchers are unregistered when the activity is destroyed.
        galleryLauncher.unregister()
        settingsLauncher.unregister()
    }
}
