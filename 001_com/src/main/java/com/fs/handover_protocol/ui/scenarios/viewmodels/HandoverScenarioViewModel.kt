/*
 * Holds the state of one handover protocol scenario: a HandoverProtocolDto that must be assigned
 * before most methods run, plus the list of photos the scenario has captured. setDefaultValues
 * fills missing tire and document description ids, scales damage timestamps and marks the protocol
 * as sent. saveProtocolToLocalDatabase stamps fleet and protocol ids, copies the captured photos
 * onto the DTO, and hands the DTO and every collected photo to HandoverScenarioModel.
 * Previous-protocol photos are looked up by fsIdentifier in lastProtocolPhotos and fetched through
 * the FileDownloader, and clearData resets both pieces of state for a new scenario.
 */
package com.fs.handover_protocol.ui.scenarios.viewmodels

import android.content.Context
import android.widget.SpinnerAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.fs.blobFiles.data.BlobFile
import com.fs.blobFiles.storage.BlobFilesStorageDomain
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.blobFiles.transfer.FileTransferState
import com.fs.common.protocol.ProtocolScenarioPhoto
import com.fs.handover_protocol.rabbit.HandoverVehicleType
import com.fs.handover_protocol.rabbit.dto.ChecklistAnswerDto
import com.fs.handover_protocol.rabbit.dto.DamageMarksDto
import com.fs.handover_protocol.rabbit.dto.GeneralConditionPhotosDto
import com.fs.handover_protocol.rabbit.dto.HandoverDataResponseDto
import com.fs.handover_protocol.rabbit.dto.HandoverLastProtocolPhotoDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolPhotosDto
import com.fs.handover_protocol.rabbit.dto.TreadDto
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModel
import com.fs.handover_protocol.storage.HandoverProtocolEntity
import com.fs.handover_protocol.storage.HandoverSettingEntity
import com.fs.handover_protocol.storage.HandoverSettingsRepository
import com.fs.handover_protocol.ui.models.HandoverScenarioModel
import com.fs.handover_protocol.ui.models.HandoverSendingStatus
import com.fs.helpers.Helper
import com.fs.helpers.TimeUtil
import deviceinfo.Session
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class HandoverScenarioViewModel(
    var session: Session,
    var handoverScenarioModel: HandoverScenarioModel,
    var dbFlowBlobFilesStorageRepo: BlobFilesStorageDomain,
    var minioFileDownloader: FileDownloader,
    var handoverSettingsRepository: HandoverSettingsRepository
) : ViewModel() {

    /**
     * Every method that reads this property throws UninitializedPropertyAccessException until it
     * is assigned from outside or by clearData.
     */
    lateinit var handoverProtocolDto: HandoverProtocolDto

    /**
     * Built on first access. WhileSubscribed(5_000) keeps the repository flow collected for five
     * seconds after the last collector leaves, so a quick resubscribe reuses it. Collectors see
     * null until the repository emits.
     */
    val settingsFlow: StateFlow<HandoverSettingEntity?> by lazy {
        handoverSettingsRepository.observe().stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = null
        )
    }

    /**
     * Photos captured during the scenario, matched by typeId in clearLastAddedPhoto.
     * saveProtocolToLocalDatabase also appends the derived damage, checklist, general-condition
     * and tread photos here. clearData replaces the list instead of clearing it, so a reference
     * taken earlier keeps the old entries.
     */
    var protocolScenarioPhotos = mutableListOf<ProtocolScenarioPhoto>()



    suspend fun sendProtocolData() {
        handoverScenarioModel.sendProtocolData(HandoverDataResponseDto(handoverProtocolDto))
    }

    /**
     * Only photos flagged as coming from the previous protocol are reported, one awaited message
     * at a time, through the HandoverRabbitModel singleton. The shown code assigns photos only
     * inside saveProtocolToLocalDatabase.
     */
    suspend fun sendPhotoInfoIfNeeded() {
        val photos = handoverProtocolDto.photos
        photos.forEach { photoDto ->
            if (photoDto.photoFromPreviousProtocol) {
                val fileName = photoDto.fileName
                val blobFile = BlobFile(fileName, BlobFile.Bucket.HANDOVER_PROTOCOL)
                HandoverRabbitModel.getInstance()
                    .sendHandoverProtocolPhotoStatus(
                        session,
                        blobFile,
                        handoverProtocolDto.protocolId,
                        photoDto.bucketName
                    )
            }
        }
    }

    suspend fun saveProtocolToLocalDatabase() {
        handoverProtocolDto.apply {
            // The double-bang throws if no user is logged in, before anything is saved.
            fleetId = session.currentLoggedInUser!!.flota_id
            vehicleDamageMarks?.forEach { it.protocolId = handoverProtocolDto.protocolId }
        }

        // The DTO photos are built here, before the derived photos below are appended. As a result
        // the DTO carries only the scenario-captured photos, while the database call receives
        // those plus the damage, checklist, general-condition and tread photos.
        handoverProtocolDto.photos =
            convertToHandoverProtocolPhotos(protocolScenarioPhotos)

        protocolScenarioPhotos.addAll(
            convertDamagePhotosToProtocolPhotos(
                handoverProtocolDto.vehicleDamageMarks,
                handoverProtocolDto.protocolData?.typeId
            ))

        protocolScenarioPhotos.addAll(
            convertChecklistPhotosToProtocolPhotos(
                handoverProtocolDto.checklists,
                handoverProtocolDto.protocolData?.typeId
            ))

        protocolScenarioPhotos.addAll(
            convertGeneralConditionToProtocolPhotos(
                handoverProtocolDto.generalConditionPhotos,
                handoverProtocolDto.protocolData?.typeId
            ))

        protocolScenarioPhotos.addAll(
            convertTreadsToProtocolPhotos(
                handoverProtocolDto.treads,
                handoverProtocolDto.protocolData?.typeId
            ))
        handoverScenarioModel.saveHandoverProtocolToDatabase(handoverProtocolDto, protocolScenarioPhotos)
    }

    /**
     * Checklist photos with blank names are skipped. typeId is dereferenced only when a photo is
     * added, so a null typeId throws only if at least one named photo exists.
     */
    private fun convertChecklistPhotosToProtocolPhotos(
        checklists: List<ChecklistAnswerDto>?,
        typeId: HandoverVehicleType?
    ): Collection<ProtocolScenarioPhoto> {
        val photos = mutableListOf<ProtocolScenarioPhoto>()
        checklists?.forEach { checklist ->
            checklist.photos.forEach { photo ->
                if (photo.name.isNotBlank()) {
                    photos.add(
                        ProtocolScenarioPhoto(
                        typeId!!.id,
                        File(Helper.getAlbumDir(), photo.name).absolutePath,
                        null,
                        false,
                        photo.bucket,
                    )
                    )
                }
            }
        }
        return photos
    }

    /**
     * Unlike the checklist and damage converters, this one adds every tread photo without checking
     * its name. A null photo list counts as empty.
     */
    private fun convertTreadsToProtocolPhotos(
        treads: List<TreadDto>?,
        typeId: HandoverVehicleType?
    ): Collection<ProtocolScenarioPhoto> {
        val photos = mutableListOf<ProtocolScenarioPhoto>()
        treads?.forEach { tread ->
            tread.photos.orEmpty().forEach { photo ->
                photos.add(ProtocolScenarioPhoto(
                    typeId!!.id,
                    File(Helper.getAlbumDir(), photo.name).absolutePath,
                    null,
                    false,
                    photo.bucket,
                ))
            }
        }
        return photos
    }

    /**
     * Every entry is converted without a name check. A null list yields an empty result, and a
     * null typeId throws as soon as one entry exists.
     */
    private fun convertGeneralConditionToProtocolPhotos(
        generalConditionPhotosDto: List<GeneralConditionPhotosDto>?,
        typeId: HandoverVehicleType?
    ) : Collection<ProtocolScenarioPhoto> {
        val photos = mutableListOf<ProtocolScenarioPhoto>()
        generalConditionPhotosDto.orEmpty().forEach { photoDto ->
            photos.add(ProtocolScenarioPhoto(
                typeId!!.id,
                File(Helper.getAlbumDir(), photoDto.name).absolutePath,
                null,
                false,
                photoDto.bucket,
            ))
        }
        return photos
    }

    /**
     * Skips damages without a photo list and photos whose name is null or blank. Each kept photo
     * resolves to an absolute path under the album directory.
     */
    private fun convertDamagePhotosToProtocolPhotos(
        damages: List<DamageMarksDto>?,
        typeId: HandoverVehicleType?
    ) : Collection<ProtocolScenarioPhoto> {
        val photos = mutableListOf<ProtocolScenarioPhoto>()
        damages?.forEach { damage ->
            damage.photos?.forEach { photo ->
                if (!photo.name.isNullOrBlank()) {
                    photos.add(ProtocolScenarioPhoto(
                        typeId!!.id,
                        File(Helper.getAlbumDir(), photo.name).absolutePath,
                        null,
                        false,
                        photo.bucket,
                    ))
                }
            }
        }
        return photos
    }

    /**
     * Tire and document entries whose descriptionId is null get 0, and null entries are passed
     * over by the safe calls. resetFields sets tire ids back to null.
     */
    fun setDefaultValues() {
        handoverProtocolDto.vehicleTires?.filter { it?.descriptionId == null }?.forEach {
            it?.descriptionId = 0
        }
        handoverProtocolDto.vehicleDocuments?.filter { it?.descriptionId == null }?.forEach {
            it?.descriptionId = 0
        }

        handoverProtocolDto.vehicleDamageMarks?.forEach {
            // Multiplies by 1000, so 1700000000 becomes 1700000000000. The double-bang throws if
            // any damage mark has no createdAt.
            it.createdAt = it.createdAt!! * 1000
        }

        handoverProtocolDto.protocolData?.status = HandoverSendingStatus.SENT.status
        handoverProtocolDto.terminalId = session.terminalId
    }

    /**
     * Each photo gets 0L as its third argument, and a bucket name derived from the current time.
     * That time is read separately for every element.
     */
    private fun convertToHandoverProtocolPhotos(protocolScenarioPhotos: List<ProtocolScenarioPhoto>) = run {
        protocolScenarioPhotos.map {
            HandoverProtocolPhotosDto(
                it.typeId,
                it.photoPath,
                0L,
                it.isPhotoFromPreviousProtocol,
                BlobFile.Bucket.HANDOVER_PROTOCOL.getDynamicBucketName(TimeUtil.getCurrentTime())
            )
        }.toMutableList()
    }

    /**
     * Returns null without querying the model when protocolData or its vehicleId is null.
     */
    suspend fun getPreviousPhotoPath(fsIdentifier: Int) : String? {
        handoverProtocolDto.protocolData?.vehicleId?.let {
            return handoverScenarioModel.getPreviousPhotoPath(it, fsIdentifier)
        }
        return null
    }

    /**
     * Removes the first entry in list order whose typeId matches, not the most recently added one.
     * Returns its path, or null when nothing matches.
     */
    fun clearLastAddedPhoto(fsIdentifier: Int) : String? {
        protocolScenarioPhotos.firstOrNull { it.typeId == fsIdentifier }?.let {
            protocolScenarioPhotos.remove(it)
            return it.photoPath
        }
        return null
    }

    /**
     * This getter and the nine below forward the context and locale unchanged to
     * HandoverScenarioModel.
     */
    fun getFuelLevelAdapter(requireContext: Context, locale: String): SpinnerAdapter {
        return handoverScenarioModel.getFuelLevelAdapter(requireContext, locale)
    }

    fun getGasLevelAdapter(requireContext: Context, locale: String): SpinnerAdapter {
        return handoverScenarioModel.getGasLevelAdapter(requireContext, locale)
    }

    fun getAdBlueLevelAdapter(requireContext: Context, locale: String): SpinnerAdapter {
        return handoverScenarioModel.getAdBlueLevelAdapter(requireContext, locale)
    }

    fun getOilLevelAdapter(requireContext: Context, locale: String): SpinnerAdapter {
        return handoverScenarioModel.getOilLevelAdapter(requireContext, locale)
    }

    fun getCoolantLevelAdapter(requireContext: Context, locale: String): SpinnerAdapter {
        return handoverScenarioModel.getCoolantLevelAdapter(requireContext, locale)
    }

    fun getWasherFluidAdapter(requireContext: Context, locale: String): SpinnerAdapter {
        return handoverScenarioModel.getWasherFluidAdapter(requireContext, locale)
    }

    fun getErrorMessagesAdapter(requireContext: Context, locale: String): SpinnerAdapter {
        return handoverScenarioModel.getErrorMessagesAdapter(requireContext, locale)
    }

    fun getCabinConditionAdapter(requireContext: Context, locale: String): SpinnerAdapter {
        return handoverScenarioModel.getCabinConditionAdapter(requireContext, locale)
    }

    fun getTireConditionAdapter(requireContext: Context, locale: String): SpinnerAdapter {
        return handoverScenarioModel.getTireConditionAdapter(requireContext, locale)
    }

    fun getTirePressureAdapter(requireContext: Context, locale: String): SpinnerAdapter {
        return handoverScenarioModel.getTirePressureAdapter(requireContext, locale)
    }

    /**
     * Uses the first lastProtocolPhotos entry with a matching fsIdentifier. It returns null when
     * there is no match, no bucket name or no file name. Otherwise it downloads into the album
     * directory under the same file name and returns the downloader's progress flow.
     */
    suspend fun downloadPreviousPhoto(fsIdentifier: Int): Flow<FileTransferState>? {
        return handoverProtocolDto.lastProtocolPhotos?.firstOrNull {
            it.fsIdentifier == fsIdentifier
        }?.let {
            if (it.bucketName != null) {
                it.fileName?.let {
                        fileName -> minioFileDownloader.download(
                    it.bucketName!!,
                    File(Helper.getAlbumDir(), fileName), fileName
                )
                }
            } else {
                null
            }
        }
    }

    /**
     * A null lastProtocolPhotos list yields false rather than throwing.
     */
    fun hasLastPhotoInConfiguration(fsIdentifier: Int): Boolean {
        return handoverProtocolDto.lastProtocolPhotos?.any {
            it.fsIdentifier == fsIdentifier
        } ?: false
    }

    fun getLastPhotoFromConfiguration(fsIdentifier: Int): HandoverLastProtocolPhotoDto? {
        return handoverProtocolDto.lastProtocolPhotos?.firstOrNull {
            it.fsIdentifier == fsIdentifier
        }
    }

    /**
     * The downloader is asked only when the matching entry has both a bucket and a file name.
     * Otherwise the answer is false.
     */
    suspend fun isFilePresent(fsIdentifier: Int): Boolean {
        val dto = getLastPhotoFromConfiguration(fsIdentifier)
        if (dto?.bucketName != null && dto.fileName != null) {
            return minioFileDownloader.isFilePresent(dto.bucketName!!, dto.fileName!!)
        }
        return false
    }

    suspend fun getProtocolById(setWithProtocolId: String): HandoverProtocolEntity? {
        return handoverScenarioModel.getProtocolById(setWithProtocolId)
    }

    fun clearData() {
        protocolScenarioPhotos = mutableListOf()
        handoverProtocolDto = HandoverProtocolDto()
    }

    /**
     * Acts on the argument, not on the handoverProtocolDto property, and does nothing when it is
     * null.
     */
    fun resetFields(handoverProtocolDto: HandoverProtocolDto?) {
        handoverProtocolDto?.vehicleTires?.forEach {
            it?.descriptionId = null
        }
    }

    /**
     * Builds a HandoverScenarioViewModel from the stored dependencies whatever modelClass is
     * requested. The result is cast to T without a check.
     */
    class Factory(
        private val session: Session,
        private val handoverScenarioModel: HandoverScenarioModel,
        private val dbFlowBlobFilesStorageRepo: BlobFilesStorageDomain,
        private val minioFileDownloader: FileDownloader,
        private var handoverSettingsRepository: HandoverSettingsRepository
    ) : ViewModelProvider.Factory {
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
}
