package com.fs.evvazo.interactor

import com.fs.evvazo.model.FileData
import com.fs.evvazo.rabbit.request.SendEvvaZoPhotoRequest
import com.fs.interfaces.CoroutineInteractor
import com.fs.rabbit.response.BaseServerResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sends the metadata of an uploaded EvvaZo file and suspends until the server answers. The result
 * is whether the server reported success; a transport error is thrown.
 */
class SendTmsPhotoMetadataInteractor : CoroutineInteractor<FileData, Boolean> {
    override suspend fun execute(data: FileData): Boolean = suspendCancellableCoroutine { continuation ->
        SendEvvaZoPhotoRequest(
            data,
            { response -> continuation.resume(BaseServerResponse.isSuccess(response)) },
            { error -> continuation.resumeWithException(error) }
        ).execute()
    }
}
