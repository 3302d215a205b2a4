/*
 * Backs a screen that shows or edits one damage record with up to three photos. loadProtocol
 * parses a JSON DamageMarksDto into currentProtocol, sets the date, the damage type and the photos
 * found on disk, and derives the add and fetch flags. In edit mode, the date, type and photo
 * handlers change that state, and onSave validates it and emits a new DTO on protocolChannel. In
 * read-only mode, onFetchPhotos downloads the missing photos in the background and appends them.
 * Problems reach the UI as string resource ids on messageChannel, and later calls read the ids and
 * photo names that loadProtocol stored.
 */
package app.damage2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fs.blobFiles.data.BlobFile
import com.fs.blobFiles.data.BlobFile.Bucket as BlobBucket
import app.di8.CoroutineHolder
import app.handover2.DamageMarksDto
import app.handover2.PhotoDto
import com.fs.blobFiles.transfer.Complete as DownloadSuccess
import com.fs.blobFiles.transfer.Error as DownloadFailure
import com.fs.blobFiles.transfer.FileDownloader
import app.util.AppHelper
import com.fs.activities.R
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DamageDetailViewModel(
    private val gson: Gson,
    private val fileDownloader: FileDownloader
) : ViewModel(), KoinComponent {

    /**
     * Resolved through Koin on first access; its ioDispatcher runs the downloads and its job
     * context is used for every photo list and flag update made during a fetch.
     */
    private val lazyRepository = inject<CoroutineHolder>()
    private val repository: CoroutineHolder get() = lazyRepository.value

    val dateText = MutableStateFlow("")
    val photos = MutableStateFlow<List<BlobFile>>(emptyList())
    val readOnly = MutableStateFlow(false)

    /**
     * -1 means no type is chosen; onSave accepts only ids 1 to 4.
     */
    val selectedDamageType = MutableStateFlow(-1)
    val canAddPhoto = MutableStateFlow(true)
    val showFetchButton = MutableStateFlow(false)
    val isFetching = MutableStateFlow(false)

    /**
     * With no replay, a message emitted while nothing is collecting is lost.
     */
    val messageChannel = MutableSharedFlow<Int>()
    val protocolChannel = MutableSharedFlow<DamageMarksDto>()

    private var currentProtocol: DamageMarksDto? = null
    /**
     * Starts at the current time in seconds and keeps that value when a loaded protocol has no
     * createdAt.
     */
    private var protocolDateSeconds: Long = System.currentTimeMillis() / 1000

    /**
     * Photo names are relative to the orders directory; null and blank names are dropped.
     */
    private fun getLocalFilePaths(): List<String> =
        currentProtocol?.photos.orEmpty()
            .mapNotNull { it.name }
            .filter { it.isNotBlank() }

    private fun hasLocalFilePaths(): Boolean = getLocalFilePaths().isNotEmpty()

    /**
     * False when there are no names at all, so a protocol without photos never asks for a fetch.
     */
    private fun hasMissingFiles(): Boolean {
        val paths = getLocalFilePaths()
        if (paths.isEmpty()) return false
        return paths.any { !File(AppHelper.getOrdersDirectory(), it).exists() }
    }

    private fun appendPhoto(file: File) {
        photos.value = photos.value + BlobFile(
            file.absolutePath,
            BlobBucket.HANDOVER_PROTOCOL,
            0
        )
    }

    /** Builds BlobFile list from the saved local filenames; skips files that don't exist. */
    private fun buildPhotoList(): List<BlobFile> {
        val paths = getLocalFilePaths()
        if (paths.isEmpty()) return emptyList()
        return paths
            .mapNotNull { name ->
                val file = File(AppHelper.getOrdersDirectory(), name)
                if (file.exists()) BlobFile(file.absolutePath, BlobBucket.HANDOVER_PROTOCOL, 0)
                else null
            }
    }

    /**
     * A null json clears currentProtocol but keeps the previous protocolDateSeconds.
     */
    fun loadProtocol(json: String?, bReadOnly: Boolean) {
        readOnly.value = bReadOnly
        currentProtocol = json?.let { gson.fromJson(it, DamageMarksDto::class.java) }
        protocolDateSeconds = currentProtocol?.createdAt ?: protocolDateSeconds
        dateText.value = formatDate(protocolDateSeconds)
        selectedDamageType.value = currentProtocol?.damageTypeId ?: -1

        val resolvedPhotos = buildPhotoList()
        photos.value = resolvedPhotos

        canAddPhoto.value = !bReadOnly && resolvedPhotos.size < MAX_PHOTOS
        // Example: read-only with three names and two of the files on disk gives a non-empty list
        // but a missing file, so the button shows.
        showFetchButton.value = bReadOnly && hasLocalFilePaths() && (resolvedPhotos.isEmpty() || hasMissingFiles())
        isFetching.value = false
    }

    private fun fetchDamagePhotos() {
        // With nothing to fetch, the user is told right away and the button is hidden.
        val photoInfos = currentProtocol?.photos.orEmpty().filter { !it.name.isNullOrBlank() }
        if (photoInfos.isEmpty()) {
            viewModelScope.launch { messageChannel.emit(R.string.noPhotoLastProtocolFound) }
            showFetchButton.value = false
            return
        }

        isFetching.value = true
        showFetchButton.value = false

        viewModelScope.launch(repository.ioDispatcher) {
            var successCount = 0
            try {
                for (photo in photoInfos) {
                    val name = photo.name ?: continue
                    val bucketName = photo.bucket ?: ""
                    val file = File(AppHelper.getOrdersDirectory(), name)
                    if (file.exists()) {
                        // A file already on disk counts only if it is not listed yet, so a
                        // repeated fetch does not create duplicates.
                        val isNew = withContext(repository.job) {
                            photos.value.none { it.path == file.absolutePath }
                                .also { if (it) appendPhoto(file) }
                        }
                        if (isNew) successCount++
                        continue
                    }
                    // Skips progress events and waits for the first terminal event; if the flow
                    // ends without one, first throws, and the finally block still resets the
                    // state.
                    val result = fileDownloader.download(bucketName, file, name)
                        .first { it is DownloadSuccess || it is DownloadFailure }
                    if (result is DownloadSuccess) {
                        withContext(repository.job) { appendPhoto(result.file) }
                        successCount++
                    }
                }
            } finally {
                // Runs even when a download throws, so isFetching cannot stay true.
                withContext(repository.job) {
                    isFetching.value = false
                    // The button returns only if some named file is still missing after this pass.
                    showFetchButton.value = readOnly.value && hasMissingFiles()
                    // A file already on disk counts as a success only when it was not listed yet,
                    // so the message appears when nothing at all was added.
                    if (successCount == 0) {
                        viewModelScope.launch { messageChannel.emit(R.string.noPhotoLastProtocolFound) }
                    }
                }
            }
        }
    }

    fun getComment(): String = currentProtocol?.comment ?: ""

    fun onDateSelected(millis: Long) {
        if (readOnly.value) return
        // Adds twelve hours and converts to seconds, for example 0 ms becomes 43200 s, which is
        // noon of that day in UTC.
        val normalized = ((millis + MILLIS_IN_HOURS(12)) / 1000)
        dateText.value = formatDate(normalized)
        protocolDateSeconds = normalized
    }

    fun onAddLocalPhoto(path: String) {
        if (readOnly.value) return
        val currentPhotos = photos.value
        // MAX_PHOTOS is 3, so a fourth photo is refused with a message.
        if (currentPhotos.size >= MAX_PHOTOS) {
            viewModelScope.launch { messageChannel.emit(R.string.maxThreePhotosAllowed) }
            return
        }
        val file = File(path)
        // A path that does not exist is ignored without any message.
        if (!file.exists()) return
        photos.value = currentPhotos + BlobFile(
            file.absolutePath,
            BlobBucket.HANDOVER_PROTOCOL,
            0
        )
        canAddPhoto.value = photos.value.size < MAX_PHOTOS
    }

    fun onRemovePhoto(path: String) {
        if (readOnly.value) return
        // Matches on the absolute path; an unknown path leaves the list unchanged but still
        // re-emits it.
        val newList = photos.value.filterNot { it.path == path }
        photos.value = newList
        canAddPhoto.value = newList.size < MAX_PHOTOS
    }

    fun onDamageTypeSelected(id: Int) {
        selectedDamageType.value = id
    }

    fun onFetchPhotos() {
        if (!readOnly.value || isFetching.value) return
        fetchDamagePhotos()
    }

    fun onSave(comment: String, typeId: Int) {
        if (readOnly.value) return
        // The default -1 fails this check, so a type has to be picked first.
        if (typeId !in listOf(1, 2, 3, 4)) {
            viewModelScope.launch { messageChannel.emit(R.string.selectDamageType) }
            return
        }
        if (photos.value.isEmpty()) {
            viewModelScope.launch { messageChannel.emit(R.string.addAtLeastOnePhoto) }
            return
        }
        // Each photo becomes a PhotoDto holding a bucket name built from the current time (not the
        // protocol date), the bare file name and the file length cast to Int; a file deleted since
        // it was added reports length 0.
        val destinationPhotoDetails = photos.value.map { current ->
            val file = File(current.path)
            PhotoDto(BlobBucket.HANDOVER_PROTOCOL.getDynamicBucketName(Date(System.currentTimeMillis())), file.name, file.length().toInt())
        }
        // The ids come from the loaded protocol and are null when none was loaded.
        val dto = DamageMarksDto(
            protocolId = currentProtocol?.protocolId,
            templateId = currentProtocol?.templateId,
            areaId = currentProtocol?.areaId,
            damageTypeId = typeId,
            localizationTypeId = currentProtocol?.localizationTypeId,
            comment = comment,
            createdAt = protocolDateSeconds,
            photos = destinationPhotoDetails,
            typeId = currentProtocol?.typeId
        )
        viewModelScope.launch { protocolChannel.emit(dto) }
    }

    companion object {
        private const val MAX_PHOTOS = 3
        private fun formatDate(timestampSeconds: Long): String {
            // A new formatter is created per call, using the default locale and time zone.
            val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            return sdf.format(Date(timestampSeconds * 1000))
        }

        /**
         * For example, 12 hours gives 43,200,000 ms.
         */
        private fun MILLIS_IN_HOURS(hours: Int) = hours.toLong() * 60 * 60 * 1000L
    }
}
