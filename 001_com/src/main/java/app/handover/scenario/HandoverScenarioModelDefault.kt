/*
 * Builds localized spinner adapters for the handover form and saves, looks up and sends handover
 * protocols. Each spinner builder pairs a fixed option list with one shared adapter builder, which
 * fills in the uppercased item texts for the given locale. Saving a protocol reads the stored
 * protocol by its terminal id, saves a SENT copy together with photo records, then writes blob
 * file records for unflagged photos on the io scheduler without waiting for the result. Photo
 * paths are looked up in the orders directory, and updates are sent through the handover protocol
 * service.
 */
package app.handover.scenario

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.SpinnerAdapter
import app.blob.ItemDao
import app.common.Photo
import app.common.getLocalizedString
import app.damage.ui.DamageSpinnerAdapter
import com.fs.blobFiles.data.BlobFile
import com.fs.handover_protocol.rabbit.dto.HandoverDataResponseDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import app.handover2.buildInitializeDto
import app.util.AppHelper
import com.fs.activities.R
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModel
import deviceinfo.Session
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import zallevo.SpinnerItem
import eu.zalvelin.fs.commons.logger.LogFacade
import handover2.HandoverProtocolEntity
import handover2.HandoverProtocolPhotosEntity
import handover2.HandoverRepository
import io.sentry.Sentry
import java.io.File

class HandoverScenarioModelDefault(
    private val schedulers: SchedulerProvider,
    private var session: Session,
    private val dbFlowBlobFilesStorageRepo: ItemDao,
    private var handoverProtocolRepository: HandoverRepository
) : SpinnerAdapterFactory {
    /**
     * Each builder asks for a new options array, because buildSpinnerAdapter writes localized text
     * into the items, and a shared array would be changed by every later build.
     */
    override fun buildCardSpinner(requireContext: Context, locale: String): SpinnerAdapter =
        buildSpinnerAdapter(requireContext, conditionOptions(), lang = locale)

    override fun buildCountrySpinner(requireContext: Context, locale: String): SpinnerAdapter =
        buildSpinnerAdapter(requireContext, conditionOptions(), lang = locale)

    override fun buildCurrencySpinner(requireContext: Context, locale: String): SpinnerAdapter =
        buildSpinnerAdapter(requireContext, conditionOptions(), lang = locale)

    override fun buildTypeSpinner(requireContext: Context, locale: String): SpinnerAdapter =
        buildSpinnerAdapter(requireContext, qualityOptions(), lang = locale)

    override fun buildStatusSpinner(requireContext: Context, locale: String): SpinnerAdapter =
        buildSpinnerAdapter(requireContext, objectionOptions(), lang = locale)

    override fun buildRegionSpinner(requireContext: Context, locale: String): SpinnerAdapter =
        buildSpinnerAdapter(requireContext, qualityOptions(), lang = locale)

    override fun buildUnitSpinner(requireContext: Context, locale: String): SpinnerAdapter =
        buildSpinnerAdapter(requireContext, objectionOptions(), lang = locale)

    override fun buildDriverSpinner(requireContext: Context, locale: String): SpinnerAdapter =
        buildSpinnerAdapter(requireContext, objectionOptions(), lang = locale)

    override fun buildVehicleSpinner(requireContext: Context, locale: String): SpinnerAdapter =
        buildSpinnerAdapter(requireContext, objectionOptions(), lang = locale)

    override fun buildLanguageSpinner(requireContext: Context, locale: String): SpinnerAdapter =
        buildSpinnerAdapter(requireContext, qualityOptions(), lang = locale)

    override suspend fun saveEntries(
        protocol: HandoverProtocolDto,
        photos: List<Photo>
    ) {
        // Without a terminal id the call returns at once and nothing is saved or registered.
        val protocolTerminal = protocol.protocolTerminalId ?: return
        // Throws if no protocol is stored for the terminal id; session.user below must also be
        // non-null.
        val existingProtocol = handoverProtocolRepository.findProtocol(protocolTerminal)!!

        // Registration number and both parties come from the stored protocol, not from the
        // incoming dto.
        val generatedProtocol = protocol.buildInitializeDto(
            fleetId = session.user!!.flota_id,
            status = ProtocolSendStatus.SENT,
            registrationNumber = existingProtocol.vehicleRegistrationNumber,
            transferor = existingProtocol.transferor,
            transferee = existingProtocol.transferee,
            session = session
        )

        // When protocolId is null every entry is dropped and an empty list is saved; fsIdentifier
        // stays null for metadata whose file name matches no local photo.
        val photoEntities = protocol.photos.mapNotNull { fileMeta ->
            protocol.protocolId?.let { pid ->
                HandoverProtocolPhotosEntity(
                    fleetProtocolId = pid.toInt(),
                    fileName = fileMeta.fileName,
                    fleetId = session.user!!.flota_id,
                    fsIdentifier = photos.find { it.fileName == fileMeta.fileName }?.id
                )
            }
        }

        handoverProtocolRepository.saveProtocolFiles(
            generatedProtocol, photoEntities.toList()
        )

        // Flagged photos still get photo records above, but they get no blob file record.
        val photoEntriesToPersist = photos.filter { photo ->
            !photo.flagged
        }

        // Resolves to the private List<Photo> overload, not back to this method.
        saveEntries(photoEntriesToPersist.toList())
    }

    override suspend fun fetchProfile(protocolTerminalId: String): HandoverProtocolEntity =
        handoverProtocolRepository.findProtocol(protocolTerminalId)!!

    /**
     * Returns the file path of a stored photo, or null when no matching file exists on disk.
     */
    override suspend fun resolveLabel(fleetProtocolId: Int, photoNumber: Int): String? {
        val saved = handoverProtocolRepository.getProtocolState(fleetProtocolId)
        val photos = saved?.handoverProtocolPhotoEntities

        val found = photos?.find { it.fsIdentifier == photoNumber }

        var path: String?

        path = found?.let {
            // The path is kept only if the file exists in the orders directory.
            File(AppHelper.getOrdersDirectory().path, it.fileName)
        }?.takeIf { it.exists() }?.path

        // Without a photo carrying this number, the photo at that position is used instead
        if (photos != null && found == null && photos.size > photoNumber - 1) {
            // Example: photoNumber 3 with no fsIdentifier 3 and five photos uses photos[2]; with
            // two photos the condition fails and the result stays null.
            val thisPhoto = photos[photoNumber - 1]

            path = File(AppHelper.getOrdersDirectory().path, thisPhoto.fileName)
                .takeIf { it.exists() }?.path
        }

        return path
    }

    // Stores blob file records for the given photos and logs once they are saved.
    private fun saveEntries(photos: List<Photo>) {
        // Each photo becomes a record in the HANDOVER_PROTOCOL bucket, keyed by the photo id.
        val resourceNames = photos.map {
            BlobFile(it.photoPath, BlobFile.Bucket.HANDOVER_PROTOCOL, it.id)
        }

        saveAndNotify(resourceNames) { savedFiles ->
            logSavedPhotoMetadata(resourceNames, savedFiles)
        }
    }

    private fun logSavedPhotoMetadata(
        resourceNames: List<BlobFile>,
        savedFiles: List<BlobFile>
    ) {
        LogFacade.verbose(
            "HandoverScenarioModelDefault",
            "the metadata of the photos have been saved in the database, count: + ${resourceNames.size}"
        )
    }

    @SuppressLint("CheckResult")
    private fun saveAndNotify(resourceNames: List<BlobFile>, callback: (List<BlobFile>) -> Unit) {
        // The subscription is not kept, so saveEntries returns before the insert finishes; insert
        // errors go only to Sentry and the callback then never runs.
        dbFlowBlobFilesStorageRepo.insertAll(resourceNames)
            .subscribeOn(schedulers.io())
            .subscribe({ savedFiles ->
                callback(resourceNames)
            }, { error ->
                Sentry.captureException(error)
            })
    }

    // Sends the protocol update through the handover protocol service; failures are reported to Sentry.
    override suspend fun submitRecord(payload: HandoverDataResponseDto) {
        // Exceptions are caught here, so callers cannot tell whether the send succeeded.
        try {
            HandoverRabbitModel.getInstance().sendHandoverHandoverProtocolData(
                payload, "handover_update"
            )
        } catch (ex: Exception) {
            Sentry.captureException(ex)
        }
    }

    /**
     * Every caller keeps isStandard at true, so the plain ArrayAdapter with dp_spinner_item_view
     * is used; DamageSpinnerAdapter is the other branch.
     */
    private fun buildSpinnerAdapter(
        ctx: Context, options: Array<SpinnerItem>, isStandard: Boolean = true, lang: String
    ): ArrayAdapter<out SpinnerItem?> {
        // Sets each item's text in place from its string resource in the requested language,
        // uppercased.
        options.forEach { it.text = ctx.getLocalizedString(it.stringRes, lang).uppercase() }
        val adapter: ArrayAdapter<out SpinnerItem?> = if (isStandard)
            ArrayAdapter(ctx, R.layout.dp_spinner_item_view, options)
        else
            DamageSpinnerAdapter(ctx, options)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        return adapter
    }

    /**
     * Each list starts with id 0 for the Select prompt, and the ids of the real choices count up
     * from 1.
     */
    private fun conditionOptions() = arrayOf(
        SpinnerItem(id = 0, stringRes = R.string.Select),
        SpinnerItem(id = 1, stringRes = R.string.empty),
        SpinnerItem(id = 2, stringRes = R.string.quarter),
        SpinnerItem(id = 3, stringRes = R.string.half),
        SpinnerItem(id = 4, stringRes = R.string.threeQuarters),
        SpinnerItem(id = 5, stringRes = R.string.full),
        SpinnerItem(id = 6, stringRes = R.string.notApplicable)
    )

    private fun qualityOptions() = arrayOf(
        SpinnerItem(id = 0, stringRes = R.string.Select),
        SpinnerItem(id = 1, stringRes = R.string.low),
        SpinnerItem(id = 2, stringRes = R.string.correct),
        SpinnerItem(id = 3, stringRes = R.string.high)
    )

    private fun objectionOptions() = arrayOf(
        SpinnerItem(id = 0, stringRes = R.string.Select),
        SpinnerItem(id = 1, stringRes = R.string.noObjections),
        SpinnerItem(id = 2, stringRes = R.string.withObjections)
    )
}
