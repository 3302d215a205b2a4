/*
 * Gets an image from the camera, the gallery picker or the ML Kit document scanner, and returns
 * the chosen file to the calling activity. PhotoViewModel is built from the "mode_key" and
 * "with_date_time" intent extras. Callbacks from the Compose screen start one of four
 * activity-result launchers, whose results feed back into the view model through onPhotoCaptured,
 * onDocumentScanned or refresh. The injected UriContractBase serves as the camera contract and
 * keeps the target URI across recreation. The activity finishes either through finishWithPhoto,
 * which returns RESULT_OK, or through cancelAndFinish, which returns RESULT_CANCELED.
 */
package com.fs.media.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.content.IntentSender
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.core.content.FileProvider
import app.uri.UriContractBase
import com.fs.activities.R
import eu.zalvelin.fs.commons.logger.LogFacade
import media.PhotoViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import photo.PhotoMode
import app.media.ui.PhotoScreen
import app.util2.AndroidUtil
import java.io.File

class PictureActivity : ComponentActivity() {
    companion object {
        /**
         * A missing "mode_key" throws at the `!!`, an unknown name throws in valueOf, and
         * "with_date_time" defaults to false. The mode and the flag are handed to the view model
         * in that order.
         */
        private fun buildParams(activity: PictureActivity): ParametersHolder {
            val modeName = activity.intent.getStringExtra("mode_key")!!
            val mode = PhotoMode.valueOf(modeName)
            val withDateTime = activity.intent.getBooleanExtra("with_date_time", false)
            return parametersOf(mode, withDateTime)
        }
    }
    private val scanner: UriContractBase by inject()
    /**
     * The launchers are field initializers so they are registered before the activity starts, as
     * registerForActivityResult requires. The camera contract reports success as a Boolean and
     * keeps the URI itself.
     */
    private val takePictureLauncher = registerForActivityResult(scanner, ::onCameraResult)
    private val galleryLauncher = registerForActivityResult(PickVisualMedia(), ::onGalleryResult)
    private val documentScanLauncher = registerForActivityResult(StartIntentSenderForResult()) { result ->
        onDocumentScanResult(result)
    }
    private val dateSettingsLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        onDateSettingsResult(result)
    }
    private val viewModel: PhotoViewModel by viewModel { buildParams(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // onSave first hands the file to the media scanner and then returns it. onPdfSaved
            // returns the file without scanning it.
            PhotoScreen(
                viewModel = viewModel,
                onLaunchCamera = ::handleCameraFile,
                onLaunchGallery = ::handleGalleryRequest,
                onLaunchDate = { dateSettingsLauncher.launch(Intent(Settings.ACTION_DATE_SETTINGS)) },
                onCancel = ::cancelCapture,
                onSave = { file ->
                    scanAndFinishWithFile(file)
                    finishWithFile(file)
                },
                onLaunchScanner = ::handleScanRequest,
                onPdfSaved = { file -> finishWithFile(file) }
            )
        }
    }

    private fun handleScanRequest() {
        launchDocumentScanner()
    }

    private fun handleGalleryRequest() {
        launchGallery()
    }

    private fun handleCameraFile(file: File) {
        launchCamera(file)
    }
    /**
     * On success the URI is read back from scanner, which restoreState can refill after
     * recreation. On failure on API 29 and up, the MediaStore row that createImageUri inserted
     * before launch is deleted; below 29 the URI is a FileProvider one and nothing is removed.
     */
    private fun onCameraResult(success: Boolean) {
        if (success) {
            viewModel.onPhotoCaptured(scanner.getUri())
        } else {
            if (AndroidUtil.isAtLeastApi29()) {
                scanner.getUri()?.let { contentResolver.delete(it, null, null) }
            }
            cancelAndFinish()
        }
    }
    /**
     * A null URI means the picker was closed without a choice, which cancels the whole activity.
     */
    private fun onGalleryResult(uri: Uri?) {
        if (uri != null) {
            viewModel.onPhotoCaptured(uri)
        } else {
            cancelAndFinish()
        }
    }

    private fun scanAndFinishWithFile(file: File) {
        scanMediaFile(file)
    }
    private fun cancelCapture() {
        cancelAndFinish()
    }
    /**
     * The result code is ignored, so the view model refreshes after any return from the date
     * settings screen.
     */
    private fun onDateSettingsResult(result: ActivityResult) {
        viewModel.refresh()
    }
    private fun finishWithFile(file: File) {
        finishWithPhoto(file)
    }

    override fun onDestroy() {
        galleryLauncher.unregister()
        takePictureLauncher.unregister()
        documentScanLauncher.unregister()
        dateSettingsLauncher.unregister()
        super.onDestroy()
    }

    /**
     * This pairs with onSaveInstanceState so the camera target URI survives recreation while the
     * camera app is in front.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        scanner.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        scanner.saveState(outState)
    }
    /**
     * Only ActivityNotFoundException is caught, and it becomes a cancelled result.
     */
    private fun launchCamera(file: File) {
        val uri = createImageUri(file)
        try {
            takePictureLauncher.launch(uri!!)
        } catch (ex: ActivityNotFoundException) {
            LogFacade.w("PictureActivity", "No camera activity found: ${ex.message}")
            cancelAndFinish()
        }
    }

    private fun launchGallery() {
        try {
            galleryLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
        } catch (ex: ActivityNotFoundException) {
            LogFacade.w("PictureActivity", "No gallery activity found: ${ex.message}")
            cancelAndFinish()
        }
    }

    /**
     * The options turn gallery import off and cap the scan at 7 pages. The start IntentSender
     * arrives asynchronously: success goes to onScanSenderReady, and failure goes to onScanFailed,
     * which cancels.
     */
    private fun launchDocumentScanner() {
        val options = com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions.Builder().apply {
            setGalleryImportAllowed(false)
            setPageLimit(7)
            setResultFormats(102)
            setScannerMode(2)
        }.build()

        val scanner = com.google.mlkit.vision.documentscanner.GmsDocumentScanning.getClient(options)
        scanner.getStartScanIntent(this)
            .addOnSuccessListener(::onScanSenderReady)
            .addOnFailureListener(::onScanFailed)
    }

    /**
     * The sender is launched only when it is non-null, but the page-count toast is shown in both
     * cases.
     */
    private fun onScanSenderReady(sender: IntentSender?) {
        if (sender != null) {
            LogFacade.d("PictureActivity", "Starting MLKit scan intent")
            val request = IntentSenderRequest.Builder(sender).build()
            documentScanLauncher.launch(request)
        }
        Toast.makeText(
            this,
            getString(R.string.scanDocumentPagesNumber),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onScanFailed(e: Exception?) {
        LogFacade.w("PictureActivity", "Failed to get MLKit scan intent: ${e?.message}")
        cancelAndFinish()
    }

    /**
     * The activity cancels when the result is null or not RESULT_OK, when there is no PDF URI
     * path, or when the PDF has zero pages. The URI's path, not the URI string, goes to
     * onDocumentScanned. For example, a pageCount of 0 cancels, while 8 only logs a warning and
     * still continues.
     */
    private fun onDocumentScanResult(result: ActivityResult?) {
        if (result == null || result.resultCode != Activity.RESULT_OK) {
            LogFacade.d("PictureActivity", "Scan a document CANCELLED or FAILED")
            cancelAndFinish()
            return
        }
        val scanResult = com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult.fromActivityResultIntent(result.data)
        val imageUri = scanResult?.pdf?.uri?.path ?: run {
            LogFacade.d("PictureActivity", "Scan a document result is null")
            cancelAndFinish()
            return
        }
        // An empty scan is handled like a missing result
        scanResult.pdf?.let { pages ->
            if(pages.pageCount == 0) {
                LogFacade.d("PictureActivity", "Scan a document result is null")
                cancelAndFinish()
                return
            }
        }
        // At this point pdf cannot be null, because the imageUri elvis above returns when pdf is
        // missing.
        if (scanResult.pdf!!.pageCount > 7) {
            LogFacade.w(
                "PictureActivity",
                "Scanned document has more than 7 pages: ${scanResult.pdf!!.pageCount}"
            )
        }
        viewModel.onDocumentScanned(imageUri)
    }

    private fun cancelAndFinish() {
        setResult(RESULT_CANCELED)
        finish()
    }
    /**
     * On API 29 and up, a MediaStore image row is inserted in Pictures under the file's name, and
     * the camera writes into that row rather than into file. Below 29, file is exposed through the
     * "<package>.provider" FileProvider authority. The insert may return null.
     */
    private fun createImageUri(file: File): Uri? {
        return if (AndroidUtil.isAtLeastApi29()) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } else {
            FileProvider.getUriForFile(
                this,
                "${applicationContext.packageName}.provider",
                file
            )
        }
    }

    /**
     * The caller reads the file location from the "photo_path" extra.
     */
    private fun finishWithPhoto(file: File) {
        val intent = Intent()
        intent.putExtra("photo_path", file.path)
        setResult(RESULT_OK, intent)
        finish()
    }
    /**
     * The file is registered with the media scanner as a JPEG, with no completion callback, so
     * scanning can still be running when the activity finishes.
     */
    private fun scanMediaFile(file: File) {
        MediaScannerConnection.scanFile(
            this,
            arrayOf(file.absolutePath),
            arrayOf("image/jpeg"),
            null
        )
    }
}
