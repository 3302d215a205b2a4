package app.transfer

import app.di8.CoroutineHolder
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
            // Size is the file length; part size -1 leaves part sizing to the client.
            val args = PutObjectArgs.builder().bucket(bucketName).`object`(objectName)
                .stream(SentryFileInputStream.Factory.create(FileInputStream(file), file), file.length(), -1L)
                .build()

            val listener = object : MinioClient.b_2() {
                private var lastPercent = -1

                // Progress callback: bytes transferred so far and total bytes
                override fun c(current: Long, total: Long) {
                    // Integer percent, for example 512 of 2048 bytes gives 25.
                    val currentPercent = (100 * current / total).toInt()
                    if (currentPercent != lastPercent) {
                        lastPercent = currentPercent
                        trySend(UploadProgress(currentPercent))
                    }
                }

                override fun a(objectName: String) {
                    lastPercent = -1
                    trySend(TransferComplete(file))
                    // Closing the channel lets awaitClose return and completes the flow.
                    close()
                }

                override fun b(throwable: Throwable) {
                    lastPercent = -1
                    trySend(TransferError(throwable))
                    close()
                }
            }

            client.B(args, listener)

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
                // A zero-length object counts as absent, and any stat error gives false.
                client.statObject(StatObjectArgs.builder().bucket(bucketName).`object`(objectName).build()).size() > 0
            } catch (_: Exception) {
                false
            }
        }
    }

    override suspend fun bucketExists(bucketName: String): Boolean {
        return withContext(contextProvider.ioDispatcher) {
            // Unlike fileExists, errors here reach the caller.
            client.bucketExists(BucketExistsArgs.builder().bucket(bucketName).build())
        }
    }
}
