/*
 * Turns the callback-based SendPhotoRequest into a suspend call. execute builds the request with a
 * success callback and an error callback, both resuming the suspended coroutine, then starts it.
 * The caller gets the file id from the response or an exception.
 */
package com.fs.blobFiles.interactor

import app.task.TaskResult
import com.fs.blobFiles.rabbit.PhotoModel
import com.fs.blobFiles.rabbit.PhotoResponse
import com.fs.blobFiles.rabbit.SendPhotoRequest
import com.fs.interfaces.CoroutineInteractor
import com.fs.rabbit.module.BaseRabbitModule

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

class SendPhotoMetadataInteractor(private val rabbitModule: BaseRabbitModule)
    : CoroutineInteractor<PhotoModel, Int> {
    override suspend fun execute(data: PhotoModel): Int = suspendCancellableCoroutine { continuation ->
        val sendPhotoRequest = SendPhotoRequest(
            rabbitModule,
            data,
            object : TaskResult.SuccessCallback<PhotoResponse> {
                override fun onSuccess(response: PhotoResponse) {
                    val fileId = response.photoResponseData?.fileId
                    // Success needs isSuccess true and a present, positive fileId; e.g. fileId 0
                    // or null resumes with an exception carrying the response's text instead.
                    if (response.isSuccess && fileId != null && fileId > 0) {
                        continuation.resume(fileId)
                    } else {
                        continuation.resumeWithException(Exception("SendPhotoRequest execute with errors: $response"))
                    }
                }
            },
            object : TaskResult.ErrorCallback2 {
                override fun onError(error: Throwable) {
                    // Request errors reach the caller of execute unchanged.
                    continuation.resumeWithException(error)
                }
            }
        )
        sendPhotoRequest.execute()
    }
}
