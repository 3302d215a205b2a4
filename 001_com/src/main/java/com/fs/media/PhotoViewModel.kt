/*
 * Drives a photo or document-scan capture screen, publishing a PhotoUiState through a StateFlow
 * and moving work between the default, io and main dispatchers from the injected provider. On
 * lifecycle create it checks camera support and whether the user must first decide on a date
 * stamp; checkTime then creates a temp image or PDF file, but only when the storage time-sync
 * check passes. Captured content is copied into that temp file and then either decoded for manual
 * rotation or stamped, compressed and reported as saved. A rotated bitmap comes back through
 * savePhoto(Bitmap). photoFile and pdfFile are the shared write targets, so capture callbacks
 * return early until checkTime has set them.
 */
package com.fs.media

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fs.blobFiles.transfer.minio.MinioUtil
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.db.Firms_config
import com.fs.helpers.TimeUtil
import com.fs.media.contract.internal.PictureMode
import com.fs.media.platform.CameraHelper
import com.fs.media.ui.PhotoUiState
import com.fs.system.Settings
import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.minio.IOUtils
import io.sentry.Sentry
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * timeAndDateRequired starts as the caller's request. onCreate sets it to false when no prompt is
 * shown, and onDateTimeDecided replaces it with the user's choice, which later controls stamping
 * in savePhoto.
 */
internal class PhotoViewModel(
    private val contextProvider: CoroutinesContextProvider,
    private val contentResolver: ContentResolver,
    private val mode: PictureMode,
    private var timeAndDateRequired: Boolean,
    private val cameraHelper: CameraHelper,
    private val compressor: PhotoCompressor,
    private val firmsConfig: Firms_config,
    private val settings: Settings,
    private val storage: ILocalStorage
) : ViewModel(), DefaultLifecycleObserver {

    private val _state = MutableStateFlow(PhotoUiState(mode))
    val state = _state.asStateFlow()

    /**
     * Only checkTime assigns these. While they are null, onPhotoCaptured, onDocumentScanned and
     * savePhoto(Bitmap) do nothing.
     */
    private var photoFile: File? = null
    private var pdfFile: File? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The branch order matters. Missing camera support wins over the date prompt, and the else
        // branch clears the flag. For example, GALLERY mode with the flag true skips the prompt
        // and never stamps.
        when {
            !cameraHelper.hasCameraSupport() -> {
                LogMgr.d(TAG, "No camera support")
                _state.value = _state.value.copy(noCamera = true)
            }

            mode == PictureMode.CAMERA && timeAndDateRequired -> {
                LogMgr.d(TAG, "Time and date required")
                _state.value = _state.value.copy(timeAndDateRequired = true)
            }

            else -> {
                timeAndDateRequired = false
                checkTime()
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Frees the displayed bitmap's pixel memory and drops the file references.
        state.value.photo?.recycle()
        photoFile = null
        pdfFile = null
    }

    fun onDateUpdate() = checkTime()

    /**
     * Hides the prompt, stores the user's answer and only then creates the target file.
     */
    fun onDateTimeDecided(state: Boolean) {
        _state.value = _state.value.copy(timeAndDateRequired = false)
        timeAndDateRequired = state
        checkTime()
    }

    /**
     * With a null imageUri the temp file is used as it stands; otherwise the Uri content is copied
     * into it on the io dispatcher first.
     */
    fun onPhotoCaptured(imageUri: Uri? = null) {
        val photoFile = photoFile ?: return

        // photoFile is hidden from the state while work runs. On a copy failure it is restored, so
        // the screen can use it again.
        _state.value = _state.value.copy(isLoading = true, photoFile = null)

        viewModelScope.launch(contextProvider.default) {
            val createdFileResult =
                if (imageUri != null)
                    withContext(contextProvider.io) {
                        createFileFromUri(imageUri, photoFile)
                    }
                else
                    Result.success(photoFile)

            if (createdFileResult.isFailure) {
                _state.value = _state.value.copy(isLoading = false, photoFile = photoFile)
                return@launch
            }

            // With rotation on, the file is compressed and decoded for display so the user can
            // rotate it and save through savePhoto(Bitmap). With rotation off, it goes straight to
            // savePhoto(file).
            if (isPictureRotateOn()) {
                compressor.compress(photoFile.path)
                val bitmap = BitmapFactory.decodeFile(photoFile.path)
                // An undecodable or empty file is only logged and reported to Sentry. The state
                // still receives the possibly null bitmap.
                if (bitmap == null || bitmap.byteCount == 0) {
                    val message = "File is empty (onPhotoCaptured). " +
                            "Mode: ${mode}, " +
                            "date on picture: ${this@PhotoViewModel.timeAndDateRequired}, " +
                            "picture rotate state: ${isPictureRotateOn()}"
                    LogMgr.w(TAG, message)
                    Sentry.captureMessage(message)
                }

                withContext(contextProvider.main) {
                    _state.value = _state.value.copy(isLoading = false, photo = bitmap)
                }
            } else
                savePhoto(photoFile)
        }
    }

    fun onDocumentScanned(pdfPath: String) {
        LogMgr.d(TAG, "Scan a document SUCCESS with path: $pdfPath")
        val uri = File(pdfPath).toUri()
        // The scanned PDF is copied from its file Uri into the temp PDF. isDocumentScanned is
        // reset if the copy fails.
        val pdfFile = pdfFile ?: return

        _state.value = _state.value.copy(isLoading = true, isDocumentScanned = true)

        viewModelScope.launch(contextProvider.default) {
            val createdFileResult =
                withContext(contextProvider.io) {
                    createFileFromUri(uri, pdfFile)
                }

            if (createdFileResult.isFailure) {
                _state.value = _state.value.copy(isLoading = false, isDocumentScanned = false)
                return@launch
            }
            LogMgr.d(TAG, "PDF file is located in ${pdfFile.absolutePath}")

            _state.value = _state.value.copy(
                isLoading = false,
                pdfFile = pdfFile
            )
        }
    }

    fun rotatePhoto(angle: Float) {
        // Rejects a new rotation while one is running. The old bitmap is recycled on main only
        // after the rotated copy exists. For example, 90 degrees turns 400x300 into 300x400.
        if (state.value.isLoading) return
        val photo = state.value.photo ?: return

        _state.value = _state.value.copy(isLoading = true)

        viewModelScope.launch(contextProvider.default) {
            val rotatedBitmap = rotateBitmap(photo, angle)

            withContext(contextProvider.main) {
                photo.recycle()
                _state.value = _state.value.copy(isLoading = false, photo = rotatedBitmap)
            }
        }
    }

    private fun savePhoto(file: File) {
        if (file.length() == 0L) LogMgr.w(TAG, "savePhoto tries to save empty file")
        viewModelScope.launch(contextProvider.default) {
            _state.value = _state.value.copy(isLoading = true)

            // Decoded bitmaps are immutable, so an RGB_565 mutable copy is made before the date
            // text is drawn. The stamped result overwrites the file before compression.
            if (timeAndDateRequired) {
                val bitmap = BitmapFactory.decodeFile(file.path)?.copy(Bitmap.Config.RGB_565, true)
                val dateTime = TimeUtil.getCurrentDateTimeStringForPicture()
                bitmap?.let { addTextOnBitmap(it, dateTime) }?.let {
                    saveBitmap(it, file)
                    it.recycle()
                }
            }

            compressor.compress(file.path)

            if (file.length() == 0L) {
                val message = "File is empty (savePhoto). " +
                        "Mode: ${mode}, " +
                        "date on picture: ${this@PhotoViewModel.timeAndDateRequired}, " +
                        "picture rotate state: ${isPictureRotateOn()}"
                LogMgr.w(TAG, message)
                Sentry.captureMessage(message)
            }
            // Publishes the member photoFile, not the argument, as the saved result.
            _state.value = _state.value.copy(isLoading = false, savedPhotoFile = photoFile)
        }
    }

    /**
     * Writes the edited bitmap into the temp file, then runs the same stamp, compress and report
     * path as a captured file.
     */
    fun savePhoto(bitmap: Bitmap) {
        if (bitmap.byteCount == 0) LogMgr.w(TAG, "savePhoto tries to save empty bitmap")
        viewModelScope.launch(contextProvider.default) {
            val file = photoFile ?: return@launch
            _state.value = _state.value.copy(isLoading = true)

            saveBitmap(bitmap, file)
            savePhoto(file)
        }
    }

    /**
     * Each successful call makes a fresh temp file, so onDateUpdate can retry after a failed sync.
     * CAMERA and GALLERY expose photoFile in the state; SCANNED_DOCUMENT keeps pdfFile internal
     * until the scan succeeds.
     */
    private fun checkTime() {
        LogMgr.d(TAG, "Checking MINIO sync time condition")
        if (MinioUtil.checkTimeSyncForMinio(storage)) {
            if (mode == PictureMode.CAMERA || mode == PictureMode.GALLERY) {
                photoFile = MinioUtil.createTempImageFile()
                _state.value = _state.value.copy(hasError = false, photoFile = photoFile)
            }
            if (mode == PictureMode.SCANNED_DOCUMENT) {
                pdfFile = MinioUtil.createTempPdfFile()
                _state.value = _state.value.copy(hasError = false)
            }
        } else _state.value = _state.value.copy(hasError = true)
    }

    private fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        // The rotation covers the whole source. Passing true applies filtering, which smooths
        // non-right angles.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    private fun createFileFromUri(imageUri: Uri, outputFile: File): Result<File> {
        // Any exception from opening or copying becomes a failed Result, which is logged, instead
        // of crashing the coroutine.
        return runCatching {
            contentResolver.openInputStream(imageUri).use { inputFile ->
                outputFile.outputStream().use { outputStream ->
                    IOUtils.copy(inputFile, outputStream)
                }
            }
            outputFile
        }.onFailure {
            LogMgr.e(TAG, "Can't create file from URI", it)
        }
    }

    // A negative local setting means "not set", so the firm configuration decides.
    private fun isPictureRotateOn(): Boolean {
        // For example, a local 0 turns rotation off even when the firm value is 1, while a local
        // -1 with a firm value of 1 turns it on.
        return if (settings.getValueInt("picture_rotate_on") < 0)
            firmsConfig.picture_rotate_on == 1
        else settings.getValueInt("picture_rotate_on") == 1
    }

    private companion object {
        const val TAG: String = "PhotoViewModel"
    }
}
