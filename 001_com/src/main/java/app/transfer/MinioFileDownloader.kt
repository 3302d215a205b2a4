/*
 * Reads objects from MinIO buckets through the injected client. It can return an object's bytes,
 * check that it exists, give its size or ETag, or download it to a local file as a flow of events.
 * Existence is tested with a stat request. Size, hash and download each test existence first and
 * then, except download, stat the object again. Most failures become defaults (an empty array,
 * false, 0, an empty string) or an error event instead of reaching the caller.
 */
package app.transfer

import app.di8.CoroutineHolder
import com.fs.blobFiles.transfer.Complete as TransferComplete
import com.fs.blobFiles.transfer.Error as TransferError
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.blobFiles.transfer.FileTransferState as TransferEvent
import io.minio.DownloadObjectArgs
import io.minio.GetObjectArgs
import io.minio.MinioClient
import io.minio.StatObjectArgs
import io.minio.StatObjectResponse
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext
import java.io.File
import java.util.NoSuchElementException

/**
 * [FileDownloader] implementation using a MinIO client.
 */
class MinioFileDownloader(
    private val client: MinioClient,
    private val contextProvider: CoroutineHolder
) : FileDownloader {

    /**
     * Any exception from the client, such as for a missing object, reaches the caller.
     * isFilePresent catches it, but getRemoteFileSize and getRemoteFileHash do not guard their
     * second call.
     */
    private fun statObject(bucketName: String, objectName: String): StatObjectResponse {
        return client.statObject(StatObjectArgs.builder().bucket(bucketName).`object`(objectName).build()) // throws
    }

    override suspend fun downloadContent(
        bucketName: String,
        objectName: String
    ): ByteArray {
        // Any failure while fetching or reading gives an empty array, so callers cannot tell a
        // missing object from an empty one.
        return runCatching {
            val stream = client.getObject(
                GetObjectArgs.builder().bucket(bucketName).`object`(objectName).build()
            )
            val bytes = stream.readBytes()
            // A failure while closing is ignored, so the bytes already read are still returned.
            runCatching { withContext(contextProvider.ioDispatcher) { stream.close() } }
            bytes
        }.getOrElse { return@getOrElse ByteArray(0) }
    }

    override suspend fun isFilePresent(bucketName: String, objectName: String): Boolean {
        return try {
            // A zero-byte object counts as absent, and any exception gives false.
            statObject(bucketName, objectName).size() > 0
        } catch (_: Exception) {
            false
        }
    }

    override suspend fun getRemoteFileSize(bucketName: String, objectName: String): Long {
        return withContext(contextProvider.ioDispatcher) {
            // An absent or zero-byte object gives 0 without a second stat.
            if (isFilePresent(bucketName, objectName)) statObject(bucketName, objectName).size() else 0
        }
    }

    override suspend fun getRemoteFileHash(bucketName: String, objectName: String): String {
        return withContext(contextProvider.ioDispatcher) {
            // Returns the stat ETag, or an empty string when the object is absent or has zero
            // bytes.
            if (isFilePresent(bucketName, objectName)) statObject(bucketName, objectName).etag() else ""
        }
    }

    override suspend fun download(
        bucketName: String,
        file: File,
        objectName: String
    ): Flow<TransferEvent> = callbackFlow {
        // A missing or empty object produces exactly one error event, after which the channel
        // closes.
        if (!isFilePresent(bucketName, objectName)) {
            trySend(TransferError(NoSuchElementException("File $objectName not found in bucket $bucketName")))
            close()
            return@callbackFlow
        }
        // overwrite(true) lets the download replace a file already at that path.
        val args = DownloadObjectArgs.builder().bucket(bucketName).`object`(objectName)
            .overwrite(true)
            .filename(file.path)
            .build()

        // The served client downloads in one blocking call, so the flow gets the outcome only.
        try {
            client.downloadObject(args)
            trySend(TransferComplete(file))
        } catch (e: Exception) {
            trySend(TransferError(e))
        }
        close()
        // The channel is already closed, so this returns at once instead of suspending.
        awaitClose()
    }
}
