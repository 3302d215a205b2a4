/*
 * Backs the handover protocol screens by building localized spinner adapters for the vehicle-check
 * fields, forwarding protocol updates through HandoverRabbitModel, and saving protocols with their
 * photos. A save writes the protocol row and its photo rows through HandoverProtocolRepository. It
 * then passes the photo files to BlobFilesStorageDomain as an Rx call that reports back on the UI
 * scheduler. The session supplies the logged-in user's flota_id for every saved row, so a user
 * must be logged in before saving. Previous photos are looked up per vehicle and returned only if
 * the file still exists in the album directory.
 */
package com.fs.handover_protocol.ui.models

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.SpinnerAdapter
import com.fs.activities.R
import com.fs.blobFiles.data.BlobFile
import com.fs.blobFiles.storage.BlobFilesStorageDomain
import com.fs.common.protocol.ProtocolScenarioPhoto
import com.fs.common.protocol.getLocalizedString
import com.fs.damage_protocol.ui.scenarios.DpHintSpinnerAdapter
import com.fs.damage_protocol.ui.scenarios.zalvelin.model.ProtocolScenarioItem
import com.fs.handover_protocol.rabbit.dto.HandoverDataResponseDto
import com.fs.handover_protocol.rabbit.dto.HandoverDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import com.fs.handover_protocol.rabbit.dto.toEntity
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModel
import com.fs.handover_protocol.storage.HandoverProtocolEntity
import com.fs.handover_protocol.storage.HandoverProtocolPhotosEntity
import com.fs.handover_protocol.storage.HandoverProtocolRepository
import com.fs.helpers.Helper
import com.fs.rx.ISchedulerProvider
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.sentry.Sentry
import java.io.File

private const val TAG = "HandoverScenarioModelDefault"

class HandoverScenarioModelDefault(
    private val schedulers: ISchedulerProvider,
    var session: Session,
    val dbFlowBlobFilesStorageRepo: BlobFilesStorageDomain,
    private var handoverProtocolRepository: HandoverProtocolRepository
) : HandoverScenarioModel {

    /**
     * A getter, so each call builds fresh item objects. getSpinnerAdapter writes localized names
     * into them, and a fresh array keeps one adapter's names and locale out of another adapter.
     * Value 0 is the Select prompt.
     */
    private val oilLevelItems
        get() = arrayOf(
            ProtocolScenarioItem(0, stringId = R.string.Select),
            ProtocolScenarioItem(1, stringId = R.string.low),
            ProtocolScenarioItem(2, stringId = R.string.correct),
            ProtocolScenarioItem(3, stringId = R.string.high)
        )
    private val errorMessagesItems
        get() = arrayOf(
            ProtocolScenarioItem(0, stringId = R.string.Select),
            ProtocolScenarioItem(1, stringId = R.string.noObjections),
            ProtocolScenarioItem(2, stringId = R.string.withObjections)
        )
    private val fuelMessagesItems
        get() = arrayOf(
            ProtocolScenarioItem(0, stringId = R.string.Select),
            ProtocolScenarioItem(1, stringId = R.string.empty),
            ProtocolScenarioItem(2, stringId = R.string.quarter),
            ProtocolScenarioItem(3, stringId = R.string.half),
            ProtocolScenarioItem(4, stringId = R.string.threeQuarters),
            ProtocolScenarioItem(5, stringId = R.string.full),
            ProtocolScenarioItem(6, stringId = R.string.notApplicable)
        )

    override fun getOilLevelAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        getSpinnerAdapter(requireContext, oilLevelItems, locale = locale)

    /**
     * Coolant and washer fluid reuse the oil scale (Select, low, correct, high), so their selected
     * positions share the same 0 to 3 values.
     */
    override fun getCoolantLevelAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        getSpinnerAdapter(requireContext, oilLevelItems, locale = locale)
    override fun getWasherFluidAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        getSpinnerAdapter(requireContext, oilLevelItems, locale = locale)

    override fun getErrorMessagesAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        getSpinnerAdapter(requireContext, errorMessagesItems, locale = locale)

    /**
     * Cabin condition, tire condition and tire pressure reuse the objections scale, with positions
     * 0 to 2.
     */
    override fun getCabinConditionAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        getSpinnerAdapter(requireContext, errorMessagesItems, locale = locale)

    override fun getTireConditionAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        getSpinnerAdapter(requireContext, errorMessagesItems, locale = locale)

    override fun getTirePressureAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        getSpinnerAdapter(requireContext, errorMessagesItems, locale = locale)

    override suspend fun sendProtocolData(handoverDataResponse: HandoverDataResponseDto?) {
        // The response is cast to HandoverDto and sent with the handover_update tag. A null value
        // or another subtype fails the cast, and that failure, like any send error, is reported to
        // Sentry rather than thrown to the caller.
        try {
            (HandoverRabbitModel.getInstance())
                .sendHandoverHandoverProtocolData(handoverDataResponse as HandoverDto, "handover_update")
        } catch (ex: Exception) {
            Sentry.captureException(ex)
        }
    }

    override suspend fun deleteConfiguration(protocolId: String) {
        handoverProtocolRepository.deleteHandoverProtocolConfigurations(protocolId)
    }

    override suspend fun saveHandoverProtocolToDatabase(
        handoverProtocolDto: HandoverProtocolDto,
        protocolScenarioPhotos: MutableList<ProtocolScenarioPhoto>
    ) {
        // Without a terminal id there is nothing to look up the stored protocol by, so the method
        // saves nothing, not even photos.
        val handoverProtocolId =
            handoverProtocolDto.protocolTerminalId
                ?: return
        // The stored protocol supplies the transferor, transferee and registration number, which
        // are combined with the DTO. The new entity is always marked SENT.
        val handoverProtocolEntity = handoverProtocolRepository.getHandoverProtocolById(handoverProtocolId)
        val entity = handoverProtocolDto.toEntity(
            fleetId = session.currentLoggedInUser!!.flota_id,
            status = HandoverSendingStatus.SENT,
            transferor = handoverProtocolEntity.transferor,
            transferee = handoverProtocolEntity.transferee,
            session = session,
            registrationNumber = handoverProtocolEntity.vehicleRegistrationNumber
        )

        val handoverPhotosEntityList = mutableListOf<HandoverProtocolPhotosEntity>()
        // Photo rows need the fleet protocol id. When protocolId is null, every photo is skipped
        // and the protocol is inserted with an empty photo list.
        handoverProtocolDto.photos.forEach { photo ->
            val handoverProtocolPhotosEntity: HandoverProtocolPhotosEntity? =
                handoverProtocolDto.protocolId?.let {
                    // fsIdentifier is the typeId of the scenario photo with the same file name, or
                    // null when no name matches.
                    HandoverProtocolPhotosEntity(
                        fleetProtocolId = it,
                        fileName = photo.fileName,
                        fleetId = session.currentLoggedInUser!!.flota_id,
                        fsIdentifier = protocolScenarioPhotos.find { it.photoName == photo.fileName }?.typeId
                    )
                }
            if (handoverProtocolPhotosEntity != null) {
                handoverPhotosEntityList.add(
                    handoverProtocolPhotosEntity
                )
            }
        }

        handoverProtocolRepository.insertHandoverProtocolWithPhotos(entity, handoverPhotosEntityList)

        // Only photos taken in this protocol are queued as blob files; photos reused from a
        // previous protocol are skipped. The blob write is started but not awaited, so this
        // suspend call returns before those rows are stored.
        val photos = protocolScenarioPhotos.filterNot { it.isPhotoFromPreviousProtocol }
        savePhotosToBlobFile(photos.toMutableList())
    }

    override fun getFuelLevelAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        getSpinnerAdapter(requireContext, fuelMessagesItems, locale = locale)

    override fun getGasLevelAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        getSpinnerAdapter(requireContext, fuelMessagesItems, locale = locale)

    override fun getAdBlueLevelAdapter(requireContext: Context, locale: String): SpinnerAdapter =
        getSpinnerAdapter(requireContext, fuelMessagesItems, locale = locale)

    override suspend fun getProtocolById(withProtocolId: String): HandoverProtocolEntity =
        handoverProtocolRepository.getHandoverProtocolById(withProtocolId)

    private fun getSpinnerAdapter(
        context: Context,
        items: Array<ProtocolScenarioItem>,
        hint: Boolean = false,
        locale: String
    ): ArrayAdapter<ProtocolScenarioItem> {
        // Each name becomes the uppercased translation in the given locale, overwriting any name
        // set earlier on these items.
        items.forEach { protocolItem ->
            protocolItem.name = context.getLocalizedString(protocolItem.stringId, locale).uppercase()
        }
        val adapter = if (hint) {
            DpHintSpinnerAdapter(context, items)
        } else {
            ArrayAdapter(context, R.layout.dp_spinner_item_view, items)
        }

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        return adapter
    }

    private fun savePhotosToBlobFile(protocolScenarioPhotos: List<ProtocolScenarioPhoto>) {
        // Each photo becomes one BlobFile in the HANDOVER_PROTOCOL bucket, built from its path and
        // typeId, so the logged count equals the number of photos passed in.
        val blobFiles = protocolScenarioPhotos.map {
            BlobFile(
                it.photoPath,
                BlobFile.Bucket.HANDOVER_PROTOCOL,
                it.typeId
            )
        }
        addBlobFiles(blobFiles) {
            LogMgr.v(
                TAG,
                "the metadata of the photos have been saved in the database, count: + ${blobFiles.size}"
            )
        }
    }

    /**
     * The storage call is subscribed immediately. The callback runs on the UI scheduler after
     * success; on error the failure goes to Sentry and the callback is not called.
     */
    private fun addBlobFiles(blobFiles: List<BlobFile>, callback: (List<BlobFile>) -> Unit) {
        dbFlowBlobFilesStorageRepo
            .addBlobFiles(blobFiles)
            .observeOn(schedulers.ui())
            .subscribe({
                callback(blobFiles)
            }, { error ->
                Sentry.captureException(error)
            })
    }

    override suspend fun getPreviousPhotoPath(vehicleId: Int, fsIdentifier: Int): String? {
        // The repository returns one protocol with its photo rows for this vehicle, or null, which
        // makes the result null.
        val selectedProtocol =
            handoverProtocolRepository.getHandoverProtocolEntityWithHandoverProtocolPhotosEntity(vehicleId)
        val photoEntities = selectedProtocol?.handoverProtocolPhotoEntities
        val previousPhoto =
            photoEntities?.find { it.fsIdentifier == fsIdentifier }

        // No photo with a matching identifier: fall back to the photo at the identifier's position
        if (previousPhoto == null && photoEntities != null &&
            photoEntities.size > fsIdentifier - 1
        ) {

            // Example: with fsIdentifier 3, five photo rows and no identifier match, this reads
            // index 2, the third row. Its path is returned only if that file exists in the album
            // directory, otherwise null.
            val pathFileName = photoEntities[fsIdentifier - 1].fileName
            val checkedFile = File(Helper.getAlbumDir().path, pathFileName)
            return if (checkedFile.exists()) {
                checkedFile.path
            } else {
                null
            }

        }
        // A matching photo is resolved the same way, by file name inside the album directory, and
        // yields null if the file is gone.
        previousPhoto?.let {
            val pathFileName = previousPhoto.fileName
            val checkedFile = File(Helper.getAlbumDir().path, pathFileName)
            return if (checkedFile.exists()) {
                checkedFile.path
            } else {
                null
            }
        }
        // Reached when there are no photo rows, or when none matches and the list is too short for
        // the positional fallback.
        return null
    }
}
