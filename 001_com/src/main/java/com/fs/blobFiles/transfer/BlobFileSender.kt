/*
 * Uploads locally recorded blob files to storage buckets and then reports their metadata to a back
 * end, with the follow-up step chosen by the file's bucket kind. start first cleans old records in
 * the background. It then loads the unsent files into an in-memory deque and watches database
 * inserts and updates for new files. Each batch of files triggers tryToSendFiles, which keeps one
 * coroutine draining the deque one file at a time. For each file, uploadFile ensures the bucket
 * exists, skips the transfer if the object is already stored, and otherwise feeds transfer states
 * into updateFileState, which persists progress, errors or completion. The deque and sendJob are
 * shared between Rx callback threads and that coroutine; stop disposes the subscriptions and
 * cancels the coroutine.
 */
package com.fs.blobFiles.transfer

import com.fs.blobFiles.data.BlobFile
import com.fs.blobFiles.interactor.SendPhotoMetadataInteractor
import com.fs.blobFiles.rabbit.PhotoModel
import com.fs.blobFiles.sender.BlobFilesCleaner
import com.fs.blobFiles.storage.BlobFileObserver
import com.fs.blobFiles.storage.BlobFilesStorageDomain
import com.fs.blobFiles.transfer.exceptions.FileDoesNotExistException
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.damage_protocol.rabbit.model.DalviRixRabbitModel
import com.fs.db.DbHelperForKotlin
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModel
import com.fs.helpers.TimeUtil
import com.fs.rx.ISchedulerProvider
import deviceinfo.Session
import com.fs.evvazo.interactor.SendTmsPhotoMetadataInteractor
import com.fs.evvazo.model.FileData
import com.raizlabs.android.dbflow.structure.BaseModel
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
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

/**
 * Acts as its own CoroutineScope, so launch in tryToSendFiles runs in contextProvider.io.
 */
class BlobFileSender(
    private val schedulers: ISchedulerProvider,
    private val contextProvider: CoroutinesContextProvider,
    private val session: Session,
    internal val fileUploader: FileUploader,
    private val blobFilesStorageDomain: BlobFilesStorageDomain,
    private val blobFileObserver: BlobFileObserver,
    private val sendPhotoMetadataInteractor: SendPhotoMetadataInteractor,
    private val sendTmsPhotoMetadataInteractor: SendTmsPhotoMetadataInteractor
) : CoroutineScope {

    override val coroutineContext: CoroutineContext get() = contextProvider.io

    /**
     * The coroutine currently draining the queue; null, completed or inactive means a new one may
     * be launched.
     */
    private var sendJob: Job? = null
    /**
     * clear() disposes held subscriptions but keeps the container usable, so start can run again
     * after stop.
     */
    private var disposables = CompositeDisposable()

    /**
     * Thread-safe queue written by Rx callbacks and read by the drain coroutine; poll takes from
     * the head and putLast appends at the tail.
     */
    internal val filesToUploadList: BlockingDeque<BlobFile> = LinkedBlockingDeque()

    fun start() {
        cleanBlobFiles()

        // Dropping earlier subscriptions first means a repeated start call does not leave
        // duplicate listeners.
        disposables.clear()
        disposables.add(
            blobFilesStorageDomain.getNotSent().subscribe {
                LogMgr.d(TAG, "Files not sent: ${it.size}")
                // The whole unsent list replaces the queue rather than being merged into it.
                filesToUploadList.clear()
                filesToUploadList.addAll(it)
                tryToSendFiles()
            }
        )

        collectNewOrUpdatedFiles()
    }

    fun stop() {
        disposables.clear()
        sendJob?.cancel()
    }

    /**
     * The monitor makes the check-then-launch atomic across callers on different threads.
     */
    @Synchronized
    private fun tryToSendFiles() {
        // If a drain is still running, nothing is launched; the running loop rechecks isNotEmpty
        // on each pass, so it also picks up files appended meanwhile.
        if (sendJob == null || sendJob?.isCompleted == true || sendJob?.isActive == false) {
            sendJob = launch {
                try {
                    // One minute per queued file
                    val timeout = TimeUnit.MINUTES.toMillis(1)
                    while (isActive && filesToUploadList.isNotEmpty()) {
                        // Another thread may empty the deque between the check and poll, so a null
                        // poll ends the loop.
                        val fileToSend = filesToUploadList.poll() ?: break
                        LogMgr.d(TAG, "Trying to send ${fileToSend.blobFileName}")
                        withTimeout(timeout) {
                            uploadFile(fileToSend)
                        }
                    }
                } catch (e: Exception) {
                    // Real cancellation, as from stop, is rethrown so the coroutine ends. Timeouts
                    // and other failures are logged, and every file still queued is marked as
                    // failed. The file being sent was already polled, so it is not in the deque.
                    if (e is CancellationException && e !is TimeoutCancellationException) throw e
                    LogMgr.e(TAG, e)
                    filesToUploadList.forEach { setFileError(it, e.message ?: "") }
                } finally {
                    // Only clears the field if it still points at this coroutine, so a newer job
                    // stored in the meantime is not lost.
                    if (sendJob === coroutineContext[Job]) sendJob = null
                }
            }
        }
    }

    internal suspend fun uploadFile(fileToSend: BlobFile) {
        try {
            val bucket = DynamicBucketDecorator(fileToSend).bucketToStore
            // A missing bucket is created and then checked again; if it still does not exist, the
            // file is marked failed and no upload is tried.
            if (!fileUploader.bucketExists(bucket)) {
                LogMgr.d(TAG, "Bucket $bucket does not exist, creating new.")
                fileUploader.makeBucket(bucket)

                if (!fileUploader.bucketExists(bucket)) {
                    LogMgr.d(TAG, "Can not create new $bucket bucket. Abort file ${fileToSend.blobFileName} upload.")
                    setFileError(fileToSend, "Can not create bucket $bucket")
                    return
                }
            }

            // The SENDING_TO_STORAGE state is persisted before any transfer starts.
            setFileStatus(fileToSend, BlobFile.SendingState.SENDING_TO_STORAGE)

            // Bounds both the existence check and the transfer; on expiry the
            // TimeoutCancellationException is caught below and recorded as the file's error.
            withTimeout(FILE_UPLOAD_TIMEOUT) {
                // An object already on storage, for example one uploaded before the app stopped
                // short of SENT, counts as Complete, so the metadata step still runs without a
                // second upload.
                if (fileUploader.fileExists(bucket, fileToSend.file.name)) {
                    LogMgr.d(TAG, "File ${fileToSend.blobFileName} exists on storage.")
                    updateFileState(Complete(fileToSend.file), fileToSend)
                } else {
                    LogMgr.d(TAG, "File ${fileToSend.blobFileName} does not exists on storage.")
                    uploadFile(fileToSend, bucket)
                }
            }
        } catch (e: Exception) {
            // Same rule as the drain loop: only genuine cancellation escapes, and the rest becomes
            // the file's error info.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            LogMgr.e(TAG, e)
            setFileError(fileToSend, e.message ?: "")
        }
    }

    private suspend fun uploadFile(
        fileToSend: BlobFile,
        bucket: String
    ) {
        LogMgr.d(TAG, "Uploading file ${fileToSend.blobFileName}.")
        // flowOn moves the upload producer to the IO dispatcher, while collect stays in the
        // caller's context.
        fileUploader.upload(bucket, fileToSend.file, fileToSend.file.name)
            .flowOn(Dispatchers.IO)
            .collect { transferState ->
                // Verify that a completed upload is really present on the storage
                if (transferState is Complete) {
                    val fileExistOnServer = fileUploader.fileExists(bucket, fileToSend.file.name)
                    LogMgr.d(TAG, "Verifying file upload. File ${fileToSend.blobFileName} storage state: $fileExistOnServer")

                    // A missing object turns Complete into an Error, and return@collect skips the
                    // original state, so SENT_TO_STORAGE is never set.
                    if (!fileExistOnServer) {
                        LogMgr.d(TAG, "File ${fileToSend.blobFileName} does not exist after upload.")
                        updateFileState(Error(FileDoesNotExistException(fileToSend.blobFileName)), fileToSend)
                        return@collect
                    }
                }

                updateFileState(transferState, fileToSend)
            }
    }

    internal suspend fun updateFileState(
        transferState: FileTransferState,
        fileToSend: BlobFile
    ) {
        // Each transfer state is mapped to persisted changes on the file.
        when (transferState) {
            is Complete -> {
                LogMgr.d(TAG, "File ${fileToSend.blobFileName} sent to storage.")
                setFileStatus(fileToSend, BlobFile.SendingState.SENT_TO_STORAGE)
                uploadMetaData(fileToSend)
            }
            is TransferProgress -> {
                fileToSend.progress = transferState.progress
                // The progress save is fire-and-forget; subscribe has no handlers.
                fileToSend.save().subscribe()
            }
            is Error -> {
                // A null throwable or message gives empty error info and no log line.
                val message = transferState.throwable?.message ?: ""
                if (message.isNotEmpty()) {
                    LogMgr.d(TAG, "Can not upload file to storage, reason: $message")
                }
                setFileError(fileToSend, message)
            }
        }
    }

    private suspend fun uploadMetaData(fileToSend: BlobFile) {
        // Buckets not listed stay in SENT_TO_STORAGE with no metadata step.
        when (fileToSend.bucket) {
            BlobFile.Bucket.SCENARIOS -> setFileStatus(fileToSend, BlobFile.SendingState.SENT)
            BlobFile.Bucket.PHOTOS, BlobFile.Bucket.SCENARIOS_PHOTOS -> uploadFileMetadataPhotos(fileToSend)
            BlobFile.Bucket.DAMAGE_PROTOCOL -> uploadFileMetadataDalviRix(fileToSend)
            BlobFile.Bucket.HANDOVER_PROTOCOL -> uploadFileMetadataHandoverProtocol(fileToSend)
            BlobFile.Bucket.TMS_NAV -> uploadFileMetadataEvvaZo(fileToSend)
            else -> {}
        }
    }

    private suspend fun uploadFileMetadataDalviRix(file: BlobFile) {
        LogMgr.d(TAG, "Sending photo info for ${file.blobFileName}.")
        // The status is sent through the singleton, and the file is marked SENT right after; no
        // result is checked here.
        DalviRixRabbitModel.instance.sendDalviRixPhotoStatus(session, file)
        setFileStatus(file, BlobFile.SendingState.SENT)
    }

    private suspend fun uploadFileMetadataHandoverProtocol(file: BlobFile) {
        LogMgr.d(TAG, "Sending photo info for ${file.blobFileName}.")
        HandoverRabbitModel.getInstance().sendHandoverProtocolPhotoStatus(session, file)
        setFileStatus(file, BlobFile.SendingState.SENT)
    }

    private suspend fun uploadFileMetadataPhotos(file: BlobFile) {
        setFileStatus(file, BlobFile.SendingState.SENDING_TO_FLEET)
        LogMgr.d(TAG, "Send photo request for ${file.blobFileName}.")
        // If execute throws, the exception reaches uploadFile's catch and the file is marked
        // failed. Otherwise the returned id is saved together with the SENT state.
        val serverId: Int = sendPhotoRequest(file)
        file.documentFleetId = serverId
        setFileStatus(file, BlobFile.SendingState.SENT)
    }

    private suspend fun uploadFileMetadataEvvaZo(file: BlobFile) {
        setFileStatus(file, BlobFile.SendingState.SENDING_TO_FLEET)
        LogMgr.d(TAG, "Send tms nav photo request for ${file.blobFileName}.")
        // A false result marks the file failed and leaves out SENT.
        if (!sendEvvaZoPhotoRequest(file)) {
            setFileError(file, "Can not send tms nav photo metadata")
            return
        }
        setFileStatus(file, BlobFile.SendingState.SENT)
    }

    private suspend fun sendPhotoRequest(file: BlobFile): Int {
        return sendPhotoMetadataInteractor.execute(PhotoModel(file, session.terminalId, session.currentUser.flota_id))
    }

    private suspend fun sendEvvaZoPhotoRequest(file: BlobFile): Boolean {
        val fileData = FileData()
        // The bucket name is derived from the current time, not from the file's own data.
        fileData.bucket = BlobFile.Bucket.TMS_NAV.getDynamicBucketName(TimeUtil.getCurrentTime())
        fileData.name = file.blobFileName
        fileData.description = file.comment
        // The extension keeps its dot: a path ending "img.jpg" gives ".jpg". A path without a dot
        // makes lastIndexOf return -1, which substring rejects with an exception.
        fileData.extension = file.path.substring(file.path.lastIndexOf("."), file.path.length)
        fileData.type = DbHelperForKotlin.getDocTypeByFleetDocTypeId(file.documentTypeId)
        fileData.placesId = file.sourceId
        fileData.vehicleId = session.currentLoggedInFleetVehicleId
        fileData.driverId = session.currentUser.flota_user_id
        fileData.fleetId = session.currentUser.flota_id
        fileData.firmId = session.currentUser.firma_id
        fileData.path = file.file.name
        fileData.size = file.file.length()
        return sendTmsPhotoMetadataInteractor.execute(fileData)
    }

    private fun setFileError(fileToSend: BlobFile, message: String) {
        // The message is stored before the state change, so the single save in setFileStatus
        // persists both.
        fileToSend.errorInfo = message
        setFileStatus(fileToSend, BlobFile.SendingState.SENDING_INFO_ERROR)
    }

    private fun setFileStatus(
        file: BlobFile,
        state: BlobFile.SendingState
    ) {
        LogMgr.d(TAG, "Set file ${file.blobFileName} status $state")
        file.state = state
        // Every state change refreshes lastUpdateDate; the save is not awaited.
        file.lastUpdateDate = TimeUtil.getCurrentTime()
        file.save().subscribe()
    }

    private fun collectNewOrUpdatedFiles() {
        // The filter passes only NEW files whose path is not already queued. throttleLast forwards
        // at most the latest event per second, and each emission reloads the full unsent list
        // instead of using the event's file. Only ids missing from the deque are appended. An
        // error is logged, and under Rx rules it ends this subscription.
        disposables.add(
            blobFileObserver.filterAction(BaseModel.Action.INSERT, BaseModel.Action.UPDATE)
                .filter { file ->
                    file.state == BlobFile.SendingState.NEW && filesToUploadList.none { it.path == file.path }
                }
                .throttleLast(1, TimeUnit.SECONDS, schedulers.computation())
                .flatMapSingle { blobFilesStorageDomain.getNotSent() }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.computation())
                .subscribe({ files ->
                    files.forEach { file ->
                        if (filesToUploadList.none { it.id == file.id }) {
                            // The deque is unbounded, so putLast does not block.
                            filesToUploadList.putLast(file)
                        }
                    }
                    // Starts a drain, or does nothing if one is already running.
                    tryToSendFiles()
                }, { error ->
                    LogMgr.e(TAG, error)
                })
        )
    }

    private fun cleanBlobFiles() {
        val blobFilesCleaner = BlobFilesCleaner(blobFilesStorageDomain, schedulers)
        // concat subscribes to the three cleanup steps one after another; the results are
        // discarded and start does not wait for them.
        Single.concat(
            blobFilesCleaner.deleteOldBlobFiles(),
            blobFilesCleaner.deleteIncomplete(),
            blobFilesCleaner.updateWrongStatus()
        ).subscribe()
        LogMgr.d(TAG, "Clean blob files.")
    }

    companion object {
        private const val TAG = "BlobFileSender"
    }

}
