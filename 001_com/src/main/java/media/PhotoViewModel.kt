/*
 * Runs a photo capture or document scan screen and reports every step by publishing a new copy of
 * PhotoUiState through the state flow. Construction checks for a camera and the date-stamp choice.
 * It then runs checkSyncTime, which decides whether to create a temporary JPEG or PDF target or to
 * show the wrong-time dialog. Captured or scanned content is copied from its URI into that target
 * on the IO dispatcher. Photos are then either saved straight away or decoded into a preview
 * bitmap that can be rotated and then passed to savePhoto. isLoading is set before each background
 * job and cleared when it ends.
 */
package media

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera.CameraChecker
import app.di8.CoroutineHolder
import app.media.ui.PhotoUiState
import com.fs.helpers.TimeUtil
import com.fs.db.Firms_config
import com.fs.system.Settings as SettingsStore
import eu.zalvelin.fs.commons.logger.LogFacade
import eu.zalvelin.fs.commons.local_storage.ILocalStorage as LocalStorage
import io.sentry.Sentry
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import minio.MinioTempFiles
import photo.PhotoMode

class PhotoViewModel(
    cameraHelper: CameraChecker,
    private val contextProvider: CoroutineHolder,
    private val contentResolver: ContentResolver,
    private val mode: PhotoMode,
    private var dateOnPicture: Boolean,
    private val compressor: PhotoCompressor,
    private val firmsConfig: Firms_config,
    private val settings: SettingsStore,
    private val storage: LocalStorage
) : ViewModel() {

    /**
     * Every change replaces the whole value through copy, so each update keeps the fields it does
     * not name.
     */
    private val _state = MutableStateFlow(PhotoUiState(mode = mode))
    val state: StateFlow<PhotoUiState> = _state.asStateFlow()

    /**
     * Set only when checkSyncTime passes in CAMERA or GALLERY mode; while it is null,
     * onPhotoCaptured and savePhoto(Bitmap) do nothing.
     */
    private var cameraFile: File? = null
    /**
     * Set only when checkSyncTime passes in SCANNED_DOCUMENT mode; while it is null, scan results
     * are ignored.
     */
    private var scannedFile: File? = null
    /**
     * Set only by a non-null URI and cleared again if copying fails, so a null delivery or a
     * failed copy leaves room for another attempt.
     */
    private var photoTaken = false

    /**
     * A missing camera stops setup, so no temporary file is created. In CAMERA mode with a date
     * requested, the check waits for updateDateOnPicture. In every other case the date stamp is
     * turned off.
     */
    init {
        if (!cameraHelper.hasCamera()) {
            LogFacade.debug(TAG, "No camera support")
            _state.value = _state.value.copy(missingCamera = true)
        } else if (mode == PhotoMode.CAMERA && dateOnPicture) {
            LogFacade.debug(TAG, "Time and date required")
            _state.value = _state.value.copy(showDateTimeDialog = true)
        } else {
            dateOnPicture = false
            checkSyncTime()
        }
    }

    /**
     * Called with the answer from the date/time dialog; that answer replaces the constructor's
     * value before the deferred check runs.
     */
    fun updateDateOnPicture(show: Boolean) {
        _state.value = _state.value.copy(showDateTimeDialog = false)
        dateOnPicture = show
        checkSyncTime()
    }

    private fun checkSyncTime() {
        LogFacade.debug(TAG, "Checking MINIO sync time condition")

        if (MinioTempFiles.isFresh(storage)) {
            if (mode == PhotoMode.CAMERA || mode == PhotoMode.GALLERY) {
                cameraFile = MinioTempFiles.createTempImageFile()
                _state.value = _state.value.copy(showWrongTimeDialog = false, tempPhotoFile = cameraFile)
            }

            if (mode == PhotoMode.SCANNED_DOCUMENT) {
                scannedFile = MinioTempFiles.createTempPdfFile()
                _state.value = _state.value.copy(showWrongTimeDialog = false)
            }
        } else {
            _state.value = _state.value.copy(showWrongTimeDialog = true)
        }
    }

    /**
     * Each passing call creates a new temporary file and replaces the earlier reference.
     */
    fun refresh() = checkSyncTime()

    fun onDocumentScanned(pdfPath: String) {
        LogFacade.debug(TAG, "Scan a document SUCCESS with path: $pdfPath")

        val uri = Uri.fromFile(File(pdfPath))
        // Without a scan target the scanned PDF is not copied and the state does not change.
        scannedFile?.let { f ->
            _state.value = _state.value.copy(isLoading = true, scannedDone = true)

            viewModelScope.launch(contextProvider.mainDispatcher) {
                val ok = withContext(contextProvider.ioDispatcher) {
                    copyUriToFile(uri, f).isSuccess
                }

                // Clearing scannedDone on a failed copy lets the UI offer scanning again.
                if (!ok) {
                    _state.value = _state.value.copy(isLoading = false, scannedDone = false)
                    return@launch
                }
                LogFacade.debug(TAG, "PDF file is located in ${f.absolutePath}")
                _state.value = _state.value.copy(isLoading = false, savedPdf = f)
            }
        }
    }

    fun onPhotoCaptured(uri: Uri?) {
        // Only the first delivered photo is handled
        if (photoTaken) return
        photoTaken = uri != null

        // Without a camera target, a non-null URI still sets photoTaken, so later deliveries are
        // ignored.
        val f = cameraFile ?: return
        // tempPhotoFile is withdrawn while the copy runs and is restored on failure, so the same
        // file can receive another capture.
        _state.value = _state.value.copy(isLoading = true, tempPhotoFile = null)

        viewModelScope.launch(contextProvider.mainDispatcher) {
            // A null URI skips the copy and treats the current contents of cameraFile as the
            // photo.
            val ok = uri == null ||
                    withContext(contextProvider.ioDispatcher) { copyUriToFile(uri, f).isSuccess }

            if (!ok) {
                photoTaken = false
                _state.value = _state.value.copy(isLoading = false, tempPhotoFile = f)
                return@launch
            }

            // Without rotation the file is saved at once; with rotation it is compressed and
            // decoded for preview, and saving waits for savePhoto(Bitmap).
            if (!isRotateOn()) {
                savePhoto(f)
                return@launch
            }

            val bitmap = withContext(contextProvider.ioDispatcher) {
                compressor.compressFile(f.path)
                BitmapFactory.decodeFile(f.path)
            }

            // An empty decode is only reported: the null bitmap is still published, so photo
            // becomes null.
            if (bitmap == null || bitmap.byteCount == 0) {
                val warning = "File is empty (onPhotoCaptured). " +
                        "Mode: $mode, date on picture: $dateOnPicture, picture rotate state: ${isRotateOn()}"

                LogFacade.warning(TAG, warning)
                Sentry.captureMessage(warning)
            }

            withContext(contextProvider.job) {
                _state.value = _state.value.copy(isLoading = false, photo = bitmap)
            }
        }
    }

    /**
     * Does nothing while a job runs or when there is no photo. The old bitmap is recycled just
     * before the rotated copy replaces it in state. For example, 90 degrees turns a 4000x3000
     * bitmap into 3000x4000.
     */
    fun rotatePhoto(degrees: Float) {
        if (_state.value.isLoading) return
        val current = _state.value.photo ?: return

        _state.value = _state.value.copy(isLoading = true)
        viewModelScope.launch(contextProvider.mainDispatcher) {
            val rotated = rotateBitmap(current, degrees)
            withContext(contextProvider.job) {
                current.recycle()
                _state.value = _state.value.copy(isLoading = false, photo = rotated)
            }
        }
    }

    /**
     * Writes the possibly rotated bitmap over cameraFile and then runs the file-based save, which
     * stamps and compresses it.
     */
    fun savePhoto(bitmap: Bitmap) {
        if (bitmap.byteCount == 0) {
            LogFacade.warning( TAG, "savePhoto tries to save empty bitmap")
        }
        viewModelScope.launch(contextProvider.mainDispatcher) {
            cameraFile?.let {
                _state.value = _state.value.copy(isLoading = true)
                withContext(contextProvider.ioDispatcher) { saveJpeg(bitmap, it) }
                savePhoto(it)
            }
        }
    }

    private fun savePhoto(file: File) {
        if (file.length() == 0L) {
            LogFacade.warning(TAG, "savePhoto tries to save empty file")
        }
        viewModelScope.launch(contextProvider.mainDispatcher) {
            _state.value = _state.value.copy(isLoading = true)

            withContext(contextProvider.ioDispatcher) {
                if (dateOnPicture) {
                    // The decoded image is copied into a mutable RGB_565 bitmap before
                    // addDateStamp. If decoding fails, the stamp is skipped and only compression
                    // runs.
                    val bm = BitmapFactory.decodeFile(file.path)?.copy(Bitmap.Config.RGB_565, true)
                    val bitmap = bm?.let { addDateStamp(it, TimeUtil.getCurrentDateTimeStringForPicture()) }
                    if (bitmap != null) {
                        saveJpeg(bitmap, file)
                        bitmap.recycle()
                    }
                }

                compressor.compressFile(file.path)
            }

            if (file.length() == 0L) {
                val warning = "File is empty (savePhoto). Mode: $mode, date on picture: $dateOnPicture, " +
                        "picture rotate state: ${isRotateOn()}"

                LogFacade.warning(TAG, warning)
                Sentry.captureMessage(warning)
            }

            // Publishes cameraFile rather than the parameter; every call in this class passes that
            // same file.
            _state.value = _state.value.copy(isLoading = false, savedPhoto = cameraFile)
        }
    }

    /**
     * Any failure, including a null stream stopped by !!, becomes a failed Result and is logged.
     * The target may be left partly written.
     */
    private fun copyUriToFile(uri: Uri, file: File): Result<File> = runCatching {
        contentResolver.openInputStream(uri)!!.use { ins ->
            SentryFileOutputStream.Factory.create(FileOutputStream(file), file).use { outs -> ins.copyTo(outs) }
        }
        file
    }.also { r ->
        r.onFailure { e -> LogFacade.error(TAG, "Can't create file from URI", e) }
    }

    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val m = Matrix()
        m.postRotate(degrees)
        // Filtering is on, and createBitmap sizes the output to the rotated bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
    }

    // A negative setting means it is unset, so the firm configuration decides
    private fun isRotateOn() =
        if (settings.getIntSetting("picture_rotate_on") < 0) firmsConfig.picture_rotate_on == 1
        else settings.getIntSetting("picture_rotate_on") == 1

    /**
     * Drops the file references and recycles the preview bitmap; the temporary files themselves
     * are not deleted here.
     */
    override fun onCleared() {
        super.onCleared()
        cameraFile = null
        scannedFile = null
        _state.value.photo?.recycle()
    }

    companion object {
        private const val TAG = "PhotoViewModel"
    }

}
