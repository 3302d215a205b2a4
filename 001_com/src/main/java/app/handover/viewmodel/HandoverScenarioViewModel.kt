/*
 * Holds the state of one handover protocol being filled in: a list of local photos, the protocol
 * DTO and a lazily shared flow of handover settings. Spinner adapters, label lookups, profile
 * fetches, saving and submitting are forwarded to the SpinnerAdapterFactory, while photos from the
 * previous protocol are fetched or checked through the FileDownloader. The DTO is lateinit, so
 * reset or an outside assignment must run before anything reads it. submitHandover,
 * prepareForSync, finishHandover and sendPhotoInfoIfNeeded all read or mutate that same DTO, so
 * what one changes is seen by the next.
 */
package app.handover.viewmodel

import android.content.Context
import android.widget.SpinnerAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.blob.ItemDao
import app.common.Photo
import com.fs.blobFiles.data.BlobFile
import com.fs.handover_protocol.rabbit.HandoverVehicleType
import app.handover.scenario.ProtocolSendStatus
import app.handover.scenario.SpinnerAdapterFactory
import com.fs.handover_protocol.rabbit.dto.ChecklistAnswerDto
import com.fs.handover_protocol.rabbit.dto.GeneralConditionPhotosDto
import com.fs.handover_protocol.rabbit.dto.HandoverDataResponseDto
import com.fs.handover_protocol.rabbit.dto.HandoverLastProtocolPhotoDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolPhotosDto
import com.fs.handover_protocol.rabbit.dto.TreadDto
import com.fs.handover_protocol.rabbit.dto.DamageMarksDto
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.blobFiles.transfer.FileTransferState
import app.util.AppHelper
import app.util.TimeUtil
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModel
import deviceinfo.Session
import handover2.HandoverSettingEntity
import handover2.HandoverSettingRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import java.io.File

class HandoverScenarioViewModel(
    private var session: Session,
    private var handoverScenarioModel: SpinnerAdapterFactory,
    private var dbFlowBlobFilesStorageRepo: ItemDao,
    private var minioFileDownloader: FileDownloader,
    private var handoverSettingsRepository: HandoverSettingRepository
) : ViewModel() {

    /**
     * Local photos for this protocol; submitHandover appends derived entries to it, so it keeps
     * growing until reset replaces it.
     */
    var files: MutableList<Photo> = mutableListOf()
    /**
     * Must be set, by reset or by a caller, before any method that reads it, otherwise access
     * throws.
     */
    lateinit var handoverProtocolDto: HandoverProtocolDto
    /**
     * Built on first access; WhileSubscribed(5_000) keeps the repository flow collected for five
     * seconds after the last collector leaves, and null is exposed until its first value arrives.
     */
    val scenarioFlow: StateFlow<HandoverSettingEntity?> by lazy {
        handoverSettingsRepository.observe()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = null
            )
    }

    fun getOrdersFiles(): List<Photo> = files

    fun reset() {
        files = mutableListOf()
        handoverProtocolDto = HandoverProtocolDto()
    }

    /**
     * Removes only the first photo with a matching id and returns its path, or returns null and
     * changes nothing when none matches.
     */
    fun removeFileById(fileId: Int): String? {
        val file = files.find { it.id == fileId } ?: return null
        files.remove(file)
        return file.photoPath
    }

    /**
     * Looks the photo up by fsIdentifier among the previous protocol's photos and returns null
     * when there are none, none match, or the match lacks a bucket or file name; otherwise the
     * file is downloaded into the orders directory under its remote file name.
     */
    suspend fun downloadFile(fileId: Int): Flow<FileTransferState>? {
        val file = handoverProtocolDto.lastProtocolPhotos?.find { it.fsIdentifier == fileId }
        val bucketName = file?.bucketName
        val fileName = file?.fileName
        if (bucketName != null && fileName != null) {
            val directory = AppHelper.getOrdersDirectory()
            val localFile = File(directory, fileName)
            return minioFileDownloader.download(bucketName, localFile, fileName)
        }
        return null
    }

    /**
     * The getter names and the builders they forward to differ, for example this one calls
     * buildRegionSpinner; callers get exactly what the paired builder returns.
     */
    fun getCategoryAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        handoverScenarioModel.buildRegionSpinner(requireContext, locale)
    fun getVehicleAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        handoverScenarioModel.buildTypeSpinner(requireContext, locale)
    fun getStatusAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        handoverScenarioModel.buildCurrencySpinner(requireContext, locale)
    fun getCountryAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        handoverScenarioModel.buildVehicleSpinner(requireContext, locale)
    /**
     * Returns null without calling the factory when the protocol data or its vehicleId is missing.
     */
    suspend fun resolveStatusText(statusId: Int): String? {
        val vehicleId = handoverProtocolDto.protocolData?.vehicleId ?: return null
        return handoverScenarioModel.resolveLabel(vehicleId, statusId)
    }
    fun getDriverAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        handoverScenarioModel.buildStatusSpinner(requireContext, locale)
    fun getUnitAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        handoverScenarioModel.buildDriverSpinner(requireContext, locale)
    fun getTrailerAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        handoverScenarioModel.buildCountrySpinner(requireContext, locale)
    fun getPaymentAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        handoverScenarioModel.buildLanguageSpinner(requireContext, locale)
    fun getCurrencyAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        handoverScenarioModel.buildUnitSpinner(requireContext, locale)
    fun getDescriptionAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        handoverScenarioModel.buildCardSpinner(requireContext, locale)

    /**
     * Passes its five constructor values straight through; modelClass is not checked.
     */
    class HandoverScenarioViewModelFactory(
        private val session: Session,
        private val handoverScenarioModel: SpinnerAdapterFactory,
        private val dbFlowBlobFilesStorageRepo: ItemDao,
        private val minioFileDownloader: FileDownloader,
        private var handoverSettingsRepository: HandoverSettingRepository
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return HandoverScenarioViewModel(
                session,
                handoverScenarioModel,
                dbFlowBlobFilesStorageRepo,
                minioFileDownloader,
                handoverSettingsRepository
            ) as T
        }
    }

    suspend fun fetchVehicleInfo(query: String) = handoverScenarioModel.fetchProfile(query)
    /**
     * Only asks the downloader whether the previous-protocol photo with this id is present in its
     * bucket; returns false when the photo, its bucket or its file name is missing.
     */
    suspend fun uploadItemPhoto(fileId: Int): Boolean {
        val fileInfo = findItemById(fileId)
        val bucketName = fileInfo?.bucketName
        val fileName = fileInfo?.fileName
        if (bucketName != null && fileName != null) {
            return minioFileDownloader.isFilePresent(bucketName, fileName)
        }
        return false
    }

    fun findItemById(id: Int): HandoverLastProtocolPhotoDto? =
        handoverProtocolDto.lastProtocolPhotos?.find { it.fsIdentifier == id }

    /**
     * False both when no photo matches and when the DTO has no previous-protocol photo list.
     */
    fun hasItemWithId(id: Int): Boolean =
        handoverProtocolDto.lastProtocolPhotos?.any { it.fsIdentifier == id } ?: false

    /**
     * Does nothing for a null DTO or tire list; prepareForSync later turns these nulls into 0.
     */
    fun clearTireDescriptions(dto: HandoverProtocolDto?) {
        dto?.vehicleTires?.forEach { it?.descriptionId = null }
    }

    /**
     * session.user must be non-null, or the first step throws before anything is changed.
     */
    suspend fun submitHandover() {
        val data = handoverProtocolDto
        data.fleetId = session.user!!.flota_id
        data.vehicleDamageMarks?.forEach { it.protocolId = data.protocolId }
        // photos is built from files before the derived entries below are appended, so it holds
        // only the locally taken photos.
        data.photos = toUploadDtos(files)
        // Each builder reads typeId with !!, so a null typeId throws as soon as any list yields a
        // photo; calling submitHandover again appends the same derived entries a second time.
        files.addAll(buildDocumentFiles(data.vehicleDamageMarks, data.protocolData?.typeId))
        files.addAll(buildAttachmentFiles(data.checklists, data.protocolData?.typeId))
        files.addAll(buildPhotoFiles(data.generalConditionPhotos, data.protocolData?.typeId))
        files.addAll(buildItemFiles(data.treads, data.protocolData?.typeId))
        handoverScenarioModel.saveEntries(data, files)
    }

    // Reports the photos taken over from the previous protocol.
    suspend fun sendPhotoInfoIfNeeded() {
        // Photos are handled one at a time in list order; the blob always names the
        // HANDOVER_PROTOCOL bucket, while the photo's own bucket name is sent alongside it.
        handoverProtocolDto.photos.forEach { photo ->
            if (photo.photoFromPreviousProtocol) {
                val blob = BlobFile(photo.fileName, BlobFile.Bucket.HANDOVER_PROTOCOL)
                HandoverRabbitModel.getInstance()
                    .sendHandoverProtocolPhotoStatus(
                        session,
                        blob,
                        handoverProtocolDto.protocolId,
                        photo.bucketName
                    )
            }
        }
    }

    suspend fun finishHandover() {
        // Wraps the DTO as it stands, so earlier mutations such as those from prepareForSync are
        // included.
        handoverScenarioModel.submitRecord(HandoverDataResponseDto(handoverProtocolDto))
    }

    fun prepareForSync() {
        val data = handoverProtocolDto
        // Null description ids become 0; ids already set are kept.
        data.vehicleTires?.filter { it?.descriptionId == null }?.forEach { it?.descriptionId = 0 }
        data.vehicleDocuments?.filter { it?.descriptionId == null }?.forEach { it?.descriptionId = 0 }
        // createdAt is scaled by 1000, e.g. 1_700_000 becomes 1_700_000_000; a null value throws,
        // and a second call would scale it again.
        data.vehicleDamageMarks?.forEach { it.createdAt = (it.createdAt!! * 1000) }
        data.protocolData?.status = ProtocolSendStatus.SENT.status
        data.terminalId = session.getTerminalId()

    }

    /**
     * Skips checklist photos with blank names; each kept one becomes a Photo pointing into the
     * orders directory and keeping the photo's bucket.
     */
    private fun buildAttachmentFiles(
        list: List<ChecklistAnswerDto>?,
        unit: HandoverVehicleType?
    ): Collection<Photo> {
        val result = mutableListOf<Photo>()
        list?.forEach { dto ->
            dto.photos.forEach { photo ->
                if (photo.name.isNotBlank()) {
                    val file = File(AppHelper.getOrdersDirectory(), photo.name)
                    result.add(Photo(unit!!.id, file.absolutePath, null, false, photo.bucket))
                }
            }
        }
        return result
    }

    /**
     * Works like buildAttachmentFiles, but a damage mark may have a null photo list and a photo a
     * null name; both are skipped.
     */
    private fun buildDocumentFiles(
        list: List<DamageMarksDto>?,
        unit: HandoverVehicleType?
    ): Collection<Photo> {
        val result = mutableListOf<Photo>()
        list?.forEach { dto ->
            dto.photos?.forEach { photo ->
                if (!photo.name.isNullOrBlank()) {
                    val file = File(AppHelper.getOrdersDirectory(), photo.name)
                    result.add(Photo(unit!!.id, file.absolutePath, null, false, photo.bucket))
                }
            }
        }
        return result
    }

    /**
     * Unlike the two builders above, no name is filtered, so every general condition photo becomes
     * an entry.
     */
    private fun buildPhotoFiles(
        list: List<GeneralConditionPhotosDto>?,
        unit: HandoverVehicleType?
    ): Collection<Photo> {
        val result = mutableListOf<Photo>()
        for (photo in list ?: emptyList()) {
            val file = File(AppHelper.getOrdersDirectory(), photo.name)
            result.add(Photo(unit!!.id, file.absolutePath, null, false, photo.bucket))
        }
        return result
    }

    /**
     * Treads with a null photo list contribute nothing; names are not filtered here either.
     */
    private fun buildItemFiles(
        list: List<TreadDto>?,
        unit: HandoverVehicleType?
    ): Collection<Photo> {
        val result = mutableListOf<Photo>()
        list?.forEach { dto ->
            (dto.photos ?: emptyList()).forEach { photo ->
                val file = File(AppHelper.getOrdersDirectory(), photo.name)
                result.add(Photo(unit!!.id, file.absolutePath, null, false, photo.bucket))
            }
        }
        return result
    }

    /**
     * Each Photo maps with 0L in the third position and a bucket name derived from TimeUtil.now()
     * at the moment it is mapped.
     */
    private fun toUploadDtos(list: List<Photo>): List<HandoverProtocolPhotosDto> =
        list.map {
            HandoverProtocolPhotosDto(
                it.id,
                it.photoPath,
                0L,
                it.flagged,
                BlobFile.Bucket.HANDOVER_PROTOCOL.getDynamicBucketName(TimeUtil.now())
            )
        }.toMutableList()


}
