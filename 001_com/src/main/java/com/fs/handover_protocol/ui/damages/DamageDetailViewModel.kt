/*
 * Backs a screen that shows or edits one damage mark. init decodes the incoming JSON into damage
 * and seeds the state flows from it. The on* handlers change those flows from UI events, and
 * onSave emits a rebuilt DamageMarksDto through result. In read-only mode, onDatePicked,
 * onAddLocalPhoto, onDeletePhoto and onSave return early, and onFetchClicked is the only action
 * that works. It downloads the mark's listed photos into the album directory on the io context and
 * appends them on the main context. After each change to photos, canTakePhoto is recomputed, and
 * canFetch is recomputed after init and after each fetch.
 */
package com.fs.handover_protocol.ui.damages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fs.activities.R
import com.fs.blobFiles.data.BlobFile
import com.fs.blobFiles.transfer.Complete
import com.fs.blobFiles.transfer.Error
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.handover_protocol.rabbit.dto.DamageMarksDto
import com.fs.handover_protocol.rabbit.dto.PhotoDto
import com.fs.helpers.Helper
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * These are the damage type ids; onSave accepts exactly these four values, 1 to 4.
 */
const val DENT = 3
const val SCRATCH = 2
const val NO_DAMAGE = 1
const val HOLE = 4

class DamageDetailViewModel @Inject constructor(
    @Named("handover_rabbit_gson") private val gson: Gson,
    private val fileDownloader: FileDownloader,
) : ViewModel(), KoinComponent {

    /**
     * Resolved lazily through Koin rather than the constructor; it supplies the io and main
     * contexts that fetchDamagePhotos switches between.
     */
    private val coroutinesContextProvider: CoroutinesContextProvider by inject()

    val readOnly = MutableStateFlow(false)
    val dateText = MutableStateFlow("")
    /**
     * -1 stands for no type chosen, which onSave rejects.
     */
    val selectedDamageTypeId = MutableStateFlow(-1)
    val photos = MutableStateFlow<List<BlobFile>>(emptyList())
    val canTakePhoto = MutableStateFlow(true)
    val canFetch = MutableStateFlow(false)
    val isFetching = MutableStateFlow(false)

    /**
     * Carries string resource ids for one-shot messages; each emit runs in a launched coroutine
     * because emit suspends.
     */
    val toasts = MutableSharedFlow<Int>()
    val result = MutableSharedFlow<DamageMarksDto>()

    /**
     * Holds the decoded mark; it stays null when init got null JSON, and a saved mark then has
     * null ids.
     */
    private var damage: DamageMarksDto? = null
    /**
     * Holds seconds since the epoch; it starts at the view model's creation time and is replaced
     * by the mark's createdAt or by a date pick.
     */
    private var currentDateInSec: Long = System.currentTimeMillis() / 1000

    /**
     * Must run before the other handlers, since every flow and the damage field are seeded here
     * from the JSON and the read-only flag.
     */
    fun init(damageJson: String?, ro: Boolean) {
        readOnly.value = ro
        damage = damageJson?.let { gson.fromJson(it, DamageMarksDto::class.java) }
        currentDateInSec = damage?.createdAt ?: currentDateInSec
        dateText.value = format(currentDateInSec)
        selectedDamageTypeId.value = damage?.damageTypeId ?: -1
        // Only those of the mark's photo names that already exist as files in the album directory
        // become photos.
        photos.value = existingLocalPhotos()
        canTakePhoto.value = !ro && photos.value.size < 3
        // Fetch is offered only in read-only mode, when the mark lists plain photo names and
        // either none or not all of them are on disk; for example, with names a and b and only a
        // present, photos has one entry and canFetch is true.
        canFetch.value = ro && hasRemotePhotoInfo() && (photos.value.isEmpty() || hasMissingRemoteLocals())
        isFetching.value = false
    }

    fun initialComment(): String = damage?.comment ?: ""

    fun onDamageTypeSelected(id: Int) {
        selectedDamageTypeId.value = id
    }

    fun onDatePicked(epochMillis: Long) {
        if (readOnly.value) return
        // Adds 12 hours before converting to seconds, so a pick at exactly midnight is stored as
        // noon of that day.
        currentDateInSec = (epochMillis + 12 * 60 * 60 * 1000) / 1000
        dateText.value = format(currentDateInSec)
    }

    fun onAddLocalPhoto(path: String) {
        if (readOnly.value) return
        val current = photos.value
        if (current.size >= 3) {
            viewModelScope.launch { toasts.emit(R.string.maxThreePhotosAllowed) }
            return
        }
        val file = File(path)
        // A path with no file behind it is ignored without any message.
        if (!file.exists()) return
        photos.value = current + BlobFile(file.absolutePath, BlobFile.Bucket.HANDOVER_PROTOCOL, 0)
        canTakePhoto.value = photos.value.size < 3
    }

    fun onDeletePhoto(path: String) {
        if (readOnly.value) return
        // Removes every entry with that path and does nothing if none matches.
        photos.value = photos.value.filterNot { it.path == path }
        canTakePhoto.value = photos.value.size < 3
    }

    fun onFetchClicked() {
        if (!readOnly.value) return
        // Ignores repeated clicks while a fetch is running; fetchDamagePhotos sets the flag before
        // it launches its coroutine.
        if (isFetching.value) return
        fetchDamagePhotos()
    }

    /** Validates and commits; emits a [DamageMarksDto] to [result] on success. */
    fun onSave(comment: String, selectedId: Int) {
        if (readOnly.value) return

        // The list matches the four damage type constants, so -1 or any other id triggers the
        // selectDamageType toast.
        val validId = listOf(1, 2, 3, 4)
        if (selectedId !in validId) {
            viewModelScope.launch { toasts.emit(R.string.selectDamageType) }
            return
        }
        if (photos.value.isEmpty()) {
            viewModelScope.launch { toasts.emit(R.string.addAtLeastOnePhoto) }
            return
        }

        // Each photo becomes a PhotoDto with the bucket name obtained for the current date, the
        // file name and the file length in bytes.
        val photoDtos = photos.value.map {
            val f = File(it.path)
            PhotoDto(
                BlobFile.Bucket.HANDOVER_PROTOCOL.getDynamicBucketName(Date()),
                f.name,
                f.length().toInt(),
            )
        }

        // Keeps the ids of the loaded mark and replaces only the type, comment, date and photos.
        val updated = DamageMarksDto(
            protocolId = damage?.protocolId,
            templateId = damage?.templateId,
            areaId = damage?.areaId,
            damageTypeId = selectedId,
            localizationTypeId = damage?.localizationTypeId,
            comment = comment,
            createdAt = currentDateInSec,
            photos = photoDtos,
            typeId = damage?.typeId,
        )
        viewModelScope.launch { result.emit(updated) }
    }

    private fun fetchDamagePhotos() {
        // Only names that pass isPlainFileName are fetched, so a name containing a directory part
        // is never joined to the album directory.
        val remote = damage?.photos
            ?.filter { p -> p.name?.let { isPlainFileName(it) } ?: false }
            .orEmpty()
        if (remote.isEmpty()) {
            viewModelScope.launch { toasts.emit(R.string.noPhotoLastProtocolFound) }
            canFetch.value = false
            return
        }
        // Both flags are set before launching, so the fetch button turns off at once and
        // onFetchClicked rejects further clicks.
        isFetching.value = true
        canFetch.value = false
        viewModelScope.launch(coroutinesContextProvider.io) {
            var added = 0
            try {
                for (p in remote) {
                    val name = p.name ?: continue
                    val bucket = p.bucket ?: ""
                    val localFile = File(Helper.getAlbumDir(), name)
                    // A file already in the album is reused without downloading, and is added and
                    // counted only when it is not listed yet.
                    if (localFile.exists()) {
                        val isNew = withContext(coroutinesContextProvider.main) {
                            photos.value.none { it.path == localFile.absolutePath }
                                .also { if (it) appendFetched(localFile) }
                        }
                        if (isNew) added++
                        continue
                    }
                    // Waits for the first terminal event; an Error outcome skips that photo
                    // without counting it.
                    val outcome = fileDownloader
                        .download(bucket, localFile, name)
                        .first { it is Complete || it is Error }
                    if (outcome is Complete) {
                        withContext(coroutinesContextProvider.main) { appendFetched(outcome.file) }
                        added++
                    }
                }
            } finally {
                // The finally block also runs after an exception; canFetch stays on only while
                // some listed file is still missing, and a run that added nothing shows the same
                // toast as an empty list.
                withContext(coroutinesContextProvider.main) {
                    isFetching.value = false
                    canFetch.value = readOnly.value && hasMissingRemoteLocals()
                    if (added == 0) viewModelScope.launch { toasts.emit(R.string.noPhotoLastProtocolFound) }
                }
            }
        }
    }

    /**
     * Appends without the three-photo limit that onAddLocalPhoto applies.
     */
    private fun appendFetched(file: File) {
        photos.value = photos.value + BlobFile(file.absolutePath, BlobFile.Bucket.HANDOVER_PROTOCOL, 0)
    }

    private fun existingLocalPhotos(): List<BlobFile> =
        remotePhotoNames().mapNotNull { name ->
            val f = File(Helper.getAlbumDir(), name)
            if (f.exists()) BlobFile(f.absolutePath, BlobFile.Bucket.HANDOVER_PROTOCOL, 0) else null
        }

    /**
     * Collects the mark's photo names, dropping null and non-plain ones; the list is empty when
     * there is no mark.
     */
    private fun remotePhotoNames(): List<String> =
        damage?.photos?.mapNotNull { it.name }?.filter { isPlainFileName(it) }.orEmpty()

    /**
     * For example, a.jpg passes, while dir/a.jpg fails because File reports its name as a.jpg;
     * blank names, . and .. also fail.
     */
    private fun isPlainFileName(name: String): Boolean =
        name.isNotBlank() && name != "." && name != ".." && File(name).name == name

    private fun hasRemotePhotoInfo(): Boolean = remotePhotoNames().isNotEmpty()

    private fun hasMissingRemoteLocals(): Boolean =
        remotePhotoNames().any { !File(Helper.getAlbumDir(), it).exists() }

    /**
     * Builds a new formatter on each call and renders the seconds as day.month.year in the default
     * locale.
     */
    private fun format(sec: Long) =
        SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(sec * 1000))
}
