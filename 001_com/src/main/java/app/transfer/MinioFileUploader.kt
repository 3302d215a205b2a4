/*
 * Writes local files into MinIO buckets and answers questions about buckets and objects. upload
 * opens the file in a Sentry-instrumented stream and sends it in one putObject call. It reports a
 * single Complete or Error event on a flow. The bucket and stat calls run on the holder's IO
 * dispatcher. makeBucket and bucketExists pass client exceptions on, while fileExists turns them
 * into false.
 */
package app.transfer

import app.di8.CoroutineHolder
import com.fs.blobFiles.transfer.Complete as TransferComplete
import com.fs.blobFiles.transfer.Error as TransferError
import com.fs.blobFiles.transfer.FileTransferState as TransferEvent
import com.fs.blobFiles.transfer.FileUploader
import io.minio.BucketExistsArgs
import io.minio.MakeBucketArgs
import io.minio.MinioClient
import io.minio.PutObjectArgs
import io.minio.StatObjectArgs
import io.sentry.instrumentation.file.SentryFileInputStream
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream

/**
 * [FileUploader] implementation using a MinIO client.
 */
class MinioFileUploader(
    private val client: MinioClient,
    private val contextProvider: CoroutineHolder
) : FileUploader {

    override suspend fun upload(bucketName: String, file: File, objectName: String): Flow<TransferEvent> {
        return callbackFlow {
            // The FileInputStream is opened outside the try, so a missing or unreadable file fails
            // the flow instead of emitting an Error event.
            SentryFileInputStream.Factory.create(FileInputStream(file), file).use { stream ->
                val args = PutObjectArgs.builder().bucket(bucketName).`object`(objectName)
                    .stream(stream, file.length(), -1L)
                    .build()

                // The served client uploads in one blocking call, so the flow gets the outcome only.
                try {
                    client.putObject(args)
                    trySend(TransferComplete(file))
                } catch (e: Exception) {
                    trySend(TransferError(e))
                }
            }
            // Closing after the single event ends collection, and awaitClose then returns at once.
            close()

            awaitClose()
        }
    }

    override suspend fun makeBucket(bucketName: String) {
        withContext(contextProvider.ioDispatcher) {
            client.makeBucket(MakeBucketArgs.builder().bucket(bucketName).build())
        }
    }

    override suspend fun fileExists(bucketName: String, objectName: String): Boolean {
        return withContext(contextProvider.ioDispatcher) {
            try {
                // A zero-byte object is reported as not existing.
                client.statObject(StatObjectArgs.builder().bucket(bucketName).`object`(objectName).build()).size() > 0
            } catch (_: Exception) {
                false
            }
        }
    }

    override suspend fun bucketExists(bucketName: String): Boolean {
        return withContext(contextProvider.ioDispatcher) {
            client.bucketExists(BucketExistsArgs.builder().bucket(bucketName).build())
        }
    }
}
