package com.fs.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.fs.widgets.MsgBox as MessageDialog
import eu.zalvelin.fs.commons.logger.Logger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import permissions.StoragePermissions
import photo.PhotoDateTime
import photo.PhotoManager
import storage.PhotoStorage
import util.DateTimeUtils

/**
 * Starts the system's camera app and sends the taken photo's path back to the caller.
 */
class PhotoActivity : AppCompatActivity() {
    private val photoManager: PhotoManager by inject()
    private val storagePermissions: StoragePermissions by inject()
    private var dateTimeDialog: AlertDialog? = null
    private var photoFile: File? = null
    private var withDateTime = false

    /**
     * Registered as a field so it exists before the activity starts, as the Activity Result API
     * requires. On success the file at photoFile is post-processed before finishing. Otherwise
     * photoFile is cleared so finishWithResult reports RESULT_CANCELED.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (true == success) {
            modifyPictureAndFinish(photoFile!!)
        } else {
            photoFile = null
            finishWithResult()
        }
    }

    /**
     * Whatever the settings screen returns, capture is attempted next; storage access is not
     * checked again here.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            prepareCapture()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty_transparent)

        withDateTime = intent.getBooleanExtra(EXTRA_WITH_DATE_TIME, false)
        // A saved path means the camera was launched before recreation. The date-time dialog and
        // the checks are skipped so that a second capture is not started.
        val savedPhotoPath = savedInstanceState?.getString(STATE_PHOTO_PATH)
        if (savedPhotoPath != null) {
            // The camera was already launched before recreation; its result is still delivered.
            photoFile = File(savedPhotoPath)
            withDateTime = savedInstanceState.getBoolean(STATE_WITH_DATE_TIME, withDateTime)
            return
        }
        if (withDateTime) {
            // OK keeps stamping on. Cancel turns stamping off but still proceeds to capture.
            // Dismiss ends the activity through finishWithResult.
            dateTimeDialog =
                PhotoDateTime.showDateTimeDialog(
                    this,
                    doOnOk = { checkPrerequisites() },
                    doOnCancel = {
                        withDateTime = false
                        checkPrerequisites()
                    },
                    doOnDismiss = {
                        finishWithResult()
                    },
                )
        } else {
            checkPrerequisites()
        }
    }

    /**
     * Missing storage access only leads to a choice: open the app's settings page or continue
     * without it. Either path ends in prepareCapture.
     */
    private fun checkPrerequisites() {
        if (PhotoStorage.isAccessible(storagePermissions)) {
            prepareCapture()
        } else {
            AlertDialog
                .Builder(this, R.style.Theme_Stock_Dialog_Alert)
                .setTitle(getString(R.string.permission_request_title))
                .setMessage(getString(R.string.storage_access_disabled))
                .setPositiveButton(getString(android.R.string.ok)) { _, _ ->
                    settingsLauncher.launch(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null),
                        ),
                    )
                }.setNegativeButton(getString(android.R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                    prepareCapture()
                }.create()
                .show()
        }
    }

    private fun prepareCapture() {
        // Without a camera feature the activity ends via finish() without setResult, so the caller
        // receives the default RESULT_CANCELED.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            MessageDialog.create(
                this,
                message = getString(R.string.camera_does_not_work),
                title = getString(R.string.camera_error),
                cancelable = false
            )
                .setButton(
                    getString(R.string.button_finish),
                ) { _, _ -> finish() }
                .show()
            return
        }
        // The file is created and kept in photoFile before launching, so onSaveInstanceState can
        // persist its path while the camera app runs.
        photoFile = createPhotoFile()

        // The authority is the package name plus ".provider", which must match the FileProvider
        // declared for this app. The camera app writes through this content URI.
        val photoURI =
            FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".provider",
                photoFile!!,
            )
        launchCapture(photoURI)
    }

    private fun modifyPictureAndFinish(w: File) {
        // Stamping and processing run on Dispatchers.Default to keep them off the main thread.
        // Setting the result and finishing switch back to Main.
        lifecycleScope.launch(Dispatchers.Default) {
            try {
                // When enabled, the file and the current date-time string are passed to
                // PhotoDateTime.stampPicture before photoManager.processPhoto sees the path.
                if (withDateTime) {
                    val dateTime = DateTimeUtils.getCurrentDateTimeStringForPicture()
                    PhotoDateTime.stampPicture(w, dateTime)
                }
                photoManager.processPhoto(w.path)
                withContext(Dispatchers.Main) {
                    scanPhotoFile()
                    finishWithResult()
                }
            } catch (ex: Exception) {
                Logger.e(TAG, "Error during picture modification.", ex)
                withContext(Dispatchers.Main) {
                    photoFile = null
                    finishWithResult()
                }
            }
        }
    }

    private fun launchCapture(photoURI: Uri) {
        try {
            // Fails with ActivityNotFoundException when no app can handle the capture request.
            // That case is treated as a cancelled capture.
            takePictureLauncher.launch(photoURI)
        } catch (e: ActivityNotFoundException) {
            Logger.w(TAG, "No activity found: ${e.message}")
            photoFile = null
            finishWithResult()
        }
    }

    private fun scanPhotoFile() {
        // Asks the media scanner to index the finished JPEG so that gallery apps can see it. No
        // completion callback is used.
        MediaScannerConnection.scanFile(
            this,
            arrayOf(photoFile!!.absolutePath),
            arrayOf("image/jpeg"),
            null
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The path is saved only when a capture is in progress. The flag is always saved so that
        // the stamping choice survives recreation.
        photoFile?.let { outState.putString(STATE_PHOTO_PATH, it.path) }
        outState.putBoolean(STATE_WITH_DATE_TIME, withDateTime)
    }

    override fun onDestroy() {
        // Dismisses a still-open date-time dialog so it is not left attached to a destroyed
        // window.
        dateTimeDialog?.dismiss()
        takePictureLauncher.unregister()
        settingsLauncher.unregister()
        super.onDestroy()
    }

    private fun finishWithResult() {
        Logger.v(TAG, "finishWithResult")
        // A non-null photoFile means success. For example, a processed file at some path returns
        // RESULT_OK with that path under EXTRA_PHOTO_PATH, while any cleared file returns
        // RESULT_CANCELED with no data.
        if (photoFile != null) {
            val intent =
                Intent().apply {
                    putExtra(EXTRA_PHOTO_PATH, photoFile!!.path)
                }
            setResult(RESULT_OK, intent)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    companion object {
        /**
         * Public so callers can read the photo path from the result intent.
         */
        const val EXTRA_PHOTO_PATH = "photo_path"
        private const val EXTRA_WITH_DATE_TIME = "with_date_time"
        private const val TAG = "PhotoActivity"
        private const val STATE_PHOTO_PATH = "state_photo_path"
        private const val STATE_WITH_DATE_TIME = "state_with_date_time"

        /**
         * Delegates to PhotoStorage, which chooses where the new photo file is placed.
         */
        private fun createPhotoFile(): File =
            PhotoStorage.createPhotoFile()
    }
}
