/*
 * Uploads locally recorded blob files to object storage, then reports each file's metadata to a
 * backend chosen by its bucket, saving the file's progress through statuses as it goes. start()
 * runs the cleaner, loads the sorted file list into an in-memory deque and watches inserts and
 * updates so new files are added too; both paths call tryToSendFiles. tryToSendFiles keeps at most
 * one coroutine running, and it drains that shared deque. For each file, uploadFile makes sure the
 * bucket exists, skips the transfer if the object is already stored, otherwise streams the upload
 * and checks the object afterwards, and on success dispatches the metadata call. Failures and
 * timeouts mark files SENDING_INFO_ERROR with the exception message, while other cancellations,
 * such as from stop(), are rethrown.
 */
package app.transfer

import app.blob.BlobFileObservable
import app.blob.ItemDao
import app.pelnelin.BlobFilesCleaner
import com.fs.blobFiles.data.BlobFile
import com.fs.blobFiles.data.BlobFile.Bucket as BlobBucket
import com.fs.blobFiles.data.BlobFile.SendingState as BlobFileStatus
import app.di8.CoroutineHolder
import com.fs.blobFiles.interactor.SendPhotoMetadataInteractor
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import app.settings.DalviRixApi
import com.fs.evvazo.interactor.SendTmsPhotoMetadataInteractor
import app.util.TimeUtil
import com.fs.blobFiles.rabbit.PhotoModel
import com.fs.blobFiles.transfer.Complete as Success
import com.fs.blobFiles.transfer.DynamicBucketDecorator as BucketResolver
import com.fs.blobFiles.transfer.Error
import com.fs.blobFiles.transfer.FILE_UPLOAD_TIMEOUT
import com.fs.blobFiles.transfer.FileTransferState as UploadResult
import com.fs.blobFiles.transfer.FileUploader
import com.fs.blobFiles.transfer.TransferProgress as UploadProgress
import com.fs.db.FleetLookups
import com.fs.handover_protocol.rabbit.model.HandoverProtocolService
import com.fs.evvazo.model.FileData
import com.raizlabs.android.dbflow.structure.BaseModel
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import filestorage.FileMissingException
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class BlobFileSender(
    private val schedulers: SchedulerProvider,
    private val contextProvider: CoroutineHolder,
    private val session: Session,
    private val fileUploader: FileUploader,
    private val blobFilesStorageDomain: ItemDao,
    private val blobFileObserver: BlobFileObservable,
    private val sendPhotoMetadataInteractor: SendPhotoMetadataInteractor,
    private val sendTmsPhotoMetadataInteractor: SendTmsPhotoMetadataInteractor
) : CoroutineScope {
    /**
     * The single draining coroutine; tryToSendFiles launches a new one only when this is null or
     * no longer running.
     */
    private var job: Job? = null
    private val disposables = CompositeDisposable()
    /**
     * Blocking deque because the Rx callbacks on the main scheduler fill it while the IO coroutine
     * polls it.
     */
    private val pendingFiles: BlockingDeque<BlobFile> = LinkedBlockingDeque()

    /**
     * Every launch from this scope runs on the holder's IO dispatcher.
     */
    override val coroutineContext: CoroutineContext get() = contextProvider.ioDispatcher

    /**
     * Filter for the observer: passes only NEW files whose path is not already queued.
     * enqueueFiles deduplicates again, by id.
     */
    private fun isNewFileNotQueued(file: BlobFile): Boolean {
        return (file.status == BlobFileStatus.NEW &&
                pendingFiles.none { pendingFile -> pendingFile.path == file.path })
    }

    /**
     * Appends in sorted order only files whose id is not queued. E.g. queue [A, B] and list [A, C]
     * gives [A, B, C].
     */
    private fun enqueueFiles(files: List<BlobFile>) {
        files.forEach { file ->
            val isFileQueued = pendingFiles.any { it.id == file.id }
            if (!isFileQueued) {
                pendingFiles.putLast(file)
            }
        }
        tryToSendFiles()
    }

    /**
     * Replaces the whole queue with the loaded list, dropping anything queued before; start() uses
     * this for the initial load.
     */
    private fun requeueFiles(files: List<BlobFile>) {
        LogFacade.debug(TAG, "Files not sent: ${files.size}")
        pendingFiles.clear()
        pendingFiles.addAll(files)
        tryToSendFiles()
    }

    /**
     * The message is set before the status so the save inside setFileStatus persists both
     * together.
     */
    private fun markSendingInfoError(file: BlobFile, message: String) {
        file.errorInfo = message
        setFileStatus(file, BlobFileStatus.SENDING_INFO_ERROR)
    }

    /**
     * Each status change also stamps lastUpdateDate and starts an async save without waiting for
     * its result.
     */
    private fun setFileStatus(file: BlobFile, status: BlobFileStatus) {
        LogFacade.debug(TAG, "Set file ${file.blobFileName} status $status")
        file.status = status
        file.lastUpdateDate = TimeUtil.now()
        file.save().subscribe()
    }

    private fun tryToSendFiles() {
        // A running job already polls the shared deque, so files added now are picked up by its
        // loop and no second job is started.
        if (job?.isActive == true && job?.isCompleted == false) return

        job = launch {
            try {
                // One minute per queued file for the whole batch.
                withTimeout(TimeUnit.MINUTES.toMillis(pendingFiles.size.toLong())) {
                    while (isActive && pendingFiles.isNotEmpty()) {
                        // requeueFiles may clear the queue after the isNotEmpty check, so an
                        // empty poll ends the loop.
                        val file: BlobFile = pendingFiles.poll() ?: break
                        LogFacade.debug(TAG, "Trying to send ${file.blobFileName}")
                        uploadFile(file)
                    }
                }
            } catch (e: Exception) {
                // Plain cancellation from stop() must propagate. A batch timeout instead falls
                // through and marks every file still queued as an error.
                if (e is CancellationException && e !is TimeoutCancellationException) throw e
                LogFacade.error(TAG, e)
                pendingFiles.forEach {
                    markSendingInfoError(
                        it,
                        e.message.orEmpty()
                    )
                }
            } finally {
                // Only clears job if it still refers to this coroutine, so a newer job's reference
                // is never wiped.
                if (job === coroutineContext[Job]) job = null
            }
        }
    }

    /**
     * Maps one transfer state onto the stored file. Success moves on to the metadata step,
     * progress only saves the percentage, and Error records the message, which may be empty.
     */
    private suspend fun handleUploadResult(
        result: UploadResult,
        file: BlobFile
    ) {
        when (result) {
            is Success -> {
                LogFacade.debug(TAG, "File ${file.blobFileName} sent to storage.")
                setFileStatus(file, BlobFileStatus.SENT_TO_STORAGE)
                uploadMetadataByType(file)
            }

            is UploadProgress -> {
                file.progress = result.progress
                file.save().subscribe()
            }

            is Error -> {
                val message = result.throwable?.message.orEmpty()
                if (message.isNotEmpty()) LogFacade.debug(TAG, "Can not upload file to storage, reason: $message")
                markSendingInfoError(file, message)
            }
        }
    }

    private suspend fun uploadFile(file: BlobFile) {
        try {
            // The bucket is resolved per file, so files in one batch may go to different buckets.
            val bucket = BucketResolver(file).bucketToStore
            if (!fileUploader.bucketExists(bucket)) {
                LogFacade.debug(TAG, "Bucket $bucket does not exist, creating new.")
                fileUploader.makeBucket(bucket)
                // Checked again after makeBucket, so a bucket that was still not created aborts
                // this file without an exception.
                if (!fileUploader.bucketExists(bucket)) {
                    LogFacade.debug(TAG, "Can not create new $bucket bucket. Abort file ${file.blobFileName} upload.")
                    return markSendingInfoError(file, "Can not create bucket $bucket")
                }
            }
            setFileStatus(file, BlobFileStatus.SENDING_TO_STORAGE)
            // This limit also covers the metadata calls, since handleUploadResult(Success) runs
            // them inside this block.
            withTimeout(FILE_UPLOAD_TIMEOUT) {
                // An object already in storage counts as uploaded, so a file that failed after its
                // transfer is not sent twice.
                if (fileUploader.fileExists(bucket, file.file.name)) {
                    LogFacade.debug(TAG, "File ${file.blobFileName} exists on storage.")
                    handleUploadResult(Success(file.file), file)
                } else {
                    LogFacade.debug(TAG, "File ${file.blobFileName} does not exists on storage.")
                    uploadFileToBucket(file, bucket)
                }
            }
        } catch (e: Exception) {
            // Same rule as in tryToSendFiles: only the per-file timeout and ordinary errors are
            // turned into an error status.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            LogFacade.error(TAG, e)
            markSendingInfoError(file, e.message.orEmpty())
        }
    }

    private suspend fun uploadFileToBucket(file: BlobFile, bucket: String) {
        LogFacade.debug(TAG, "Uploading file ${file.blobFileName}.")
        val fileName = file.file.name
        // flowOn moves only the upstream upload to IO. The collect block, with its status saves
        // and metadata calls, runs in the caller's context.
        fileUploader
            .upload(bucket, file.file, fileName)
            .flowOn(Dispatchers.IO)
            .collect { result ->
                // A successful upload is only trusted once the file is found in the bucket.
                if (result is Success) {
                    val isExists = fileUploader.fileExists(bucket, fileName)
                    LogFacade.debug(
                        TAG,
                        "Verifying file upload. File ${file.blobFileName} storage state: $isExists"
                    )
                    if (isExists.not()) {
                        LogFacade.debug(
                            TAG,
                            "File ${file.blobFileName} does not exist after upload."
                        )
                        handleUploadResult(Error(FileMissingException(file.blobFileName)), file)
                        // Skips the normal handling for this emission, so the file ends as an
                        // error, not as sent.
                        return@collect
                    }
                }
                handleUploadResult(result, file)
            }
    }

    /**
     * Goes straight to SENT with no SENDING_TO_FLEET step, unlike the photo paths.
     */
    private suspend fun uploadFileMetadataDalviRix(file: BlobFile) {
        LogFacade.debug(TAG, "Sending photo info for ${file.blobFileName}.")
        DalviRixApi.defaults.sendPhotoInfo(session, file)
        setFileStatus(file, BlobFileStatus.SENT)
    }

    private suspend fun uploadFileMetadataHandoverProtocol(file: BlobFile) {
        LogFacade.debug(TAG, "Sending photo info for ${file.blobFileName}.")
        HandoverProtocolService.getService().sendHandoverProtocolPhotoStatus(session, file)
        setFileStatus(file, BlobFileStatus.SENT)
    }

    private suspend fun uploadFileMetadataPhotos(file: BlobFile) {
        // SENDING_TO_FLEET is saved first, so a file interrupted here is stored with that status,
        // not SENT_TO_STORAGE.
        setFileStatus(file, BlobFileStatus.SENDING_TO_FLEET)
        LogFacade.debug(TAG, "Send photo request for ${file.blobFileName}.")
        // documentFleetId is persisted by the save inside the next setFileStatus.
        file.documentFleetId = sendPhotoMetadata(file)
        setFileStatus(file, BlobFileStatus.SENT)
    }

    private suspend fun uploadFileMetadataEvvaZo(file: BlobFile) {
        setFileStatus(file, BlobFileStatus.SENDING_TO_FLEET)
        LogFacade.debug(TAG, "Send tms nav photo request for ${file.blobFileName}.")
        sendTmsPhotoMetadata(file)
        setFileStatus(file, BlobFileStatus.SENT)
    }

    /**
     * SCENARIOS needs no metadata call and goes straight to SENT; buckets not listed stay at
     * SENT_TO_STORAGE.
     */
    private suspend fun uploadMetadataByType(file: BlobFile) {
        when(file.bucket) {
            BlobBucket.DAMAGE_PROTOCOL -> uploadFileMetadataDalviRix(file)
            BlobBucket.HANDOVER_PROTOCOL -> uploadFileMetadataHandoverProtocol(file)
            BlobBucket.PHOTOS, BlobBucket.SCENARIOS_PHOTOS -> uploadFileMetadataPhotos(file)
            BlobBucket.TMS_NAV -> uploadFileMetadataEvvaZo(file)
            BlobBucket.SCENARIOS -> setFileStatus(file, BlobFileStatus.SENT)
            else -> { }
        }
    }

    /**
     * The returned Int becomes the file's documentFleetId.
     */
    private suspend fun sendPhotoMetadata(file: BlobFile): Int =
        sendPhotoMetadataInteractor.execute(
            PhotoModel(
                file,
                session.terminalId,
                session.resolveUser().flota_id
            )
        )

    /**
     * Collects file, session and user fields into the request; the bucket name is derived from the
     * current time.
     */
    private suspend fun sendTmsPhotoMetadata(file: BlobFile): Boolean {
        val fileData = FileData()
        fileData.bucket = BlobBucket.TMS_NAV.getDynamicBucketName(TimeUtil.now())
        fileData.name = file.blobFileName
        fileData.description = file.comment
        // Extension includes the dot: "/a/b.jpg" gives ".jpg". A path without a dot makes
        // lastIndexOf return -1, substring throws, and uploadFile's catch marks the file.
        fileData.extension = file.path.substring(file.path.lastIndexOf("."), file.path.length)
        fileData.type = FleetLookups.getDocTypeName(file.documentTypeId)
        fileData.placesId = file.sourceId
        fileData.vehicleId = session.flotaVehicleId
        fileData.driverId = session.resolveUser().flota_user_id
        fileData.fleetId = session.resolveUser().flota_id
        fileData.firmId = session.resolveUser().firma_id
        fileData.path = file.file.name
        fileData.size = file.file.length()
        return sendTmsPhotoMetadataInteractor.execute(fileData)
    }

    private fun cleanBlobFiles() {
        val blobFilesCleaner = BlobFilesCleaner(blobFilesStorageDomain, schedulers)
        // concat subscribes to the three cleanups one after another, each starting only after the
        // previous one succeeds.
        Single.concat(
            blobFilesCleaner.getOldBlobFiles(),
            blobFilesCleaner.loadAndCleanMissing(),
            blobFilesCleaner.resetStuckBlobFiles()
        ).subscribe()
        LogFacade.debug(TAG, "Clean blob files.")
    }

    private fun observeBlobFiles() {
        // debounce turns a burst of inserts into a single reload of the full sorted list one
        // second after the last event.
        disposables.add(
            blobFileObserver
                .setActions(BaseModel.Action.INSERT, BaseModel.Action.UPDATE)
                .filter(::isNewFileNotQueued)
                .debounce(1, TimeUnit.SECONDS, schedulers.main())
                .flatMapSingle { blobFilesStorageDomain.allSorted }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(::enqueueFiles) { LogFacade.error(TAG, it) }
        )
    }

    /**
     * Old subscriptions are cleared before new ones are added so that calling start() again does
     * not double them. The initial load replaces the queue, and the observer then appends to it.
     */
    fun start() {
        cleanBlobFiles()
        disposables.clear()
        disposables.add(
            blobFilesStorageDomain
                .getAllSorted()
                .subscribe(::requeueFiles)
        )
        observeBlobFiles()
    }

    /**
     * Cancelling the job goes through the rethrow path in tryToSendFiles, so queued files are not
     * marked as errors and stay in the deque.
     */
    fun stop() {
        disposables.clear()
        job?.cancel()
    }

    companion object {
        private const val TAG = "BlobFileSender"
    }
}
