/*
 * Supplies the upload-side objects for the transmitter graph: the two photo-metadata interactors
 * and a BlobFileSender built from them plus the scheduler, uploader, storage and observer
 * dependencies. None of the methods has a scope annotation, so Dagger calls them again for each
 * injection and every consumer gets fresh instances.
 */
package com.fs.blobFiles.transfer.di

import android.content.Context
import app.fs.modules.FsModule
import com.fs.FS
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.blobFiles.interactor.SendPhotoMetadataInteractor
import com.fs.blobFiles.storage.BlobFileObserver
import com.fs.blobFiles.storage.BlobFilesStorageDomain
import com.fs.blobFiles.transfer.BlobFileSender
import com.fs.blobFiles.transfer.FileUploader
import com.fs.rx.ISchedulerProvider
import com.fs.evvazo.interactor.SendTmsPhotoMetadataInteractor
import dagger.Module
import dagger.Provides
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher

@Module
class SenderModule {

    @Provides
    fun provideSendPhotoMetadataInteractor(rabbitModule: FsModule): SendPhotoMetadataInteractor {
        return SendPhotoMetadataInteractor(rabbitModule)
    }

    @Provides
    fun provideSendEvvaZoPhotoMetadataInteractor(): SendTmsPhotoMetadataInteractor {
        return SendTmsPhotoMetadataInteractor()
    }

    @Provides
    fun provideBlobFileSenderNew(
        @Named("app_ctx") context: Context,
        @Named("io_dispatcher") dispatcher: CoroutineDispatcher,
        schedulers: ISchedulerProvider,
        fileUploader: FileUploader,
        blobFilesStorageDomain : BlobFilesStorageDomain,
        sendPhotoMetadataInteractor: SendPhotoMetadataInteractor,
        sendTmsPhotoMetadataInteractor: SendTmsPhotoMetadataInteractor
    ): BlobFileSender {
        // The session given to the sender is read from FS.get() when the sender is provided; it is
        // not injected.
        val fs = FS.get()
        // The observer is built here from the application context, so each provided sender gets
        // its own observer.
        val blobFileObserver = BlobFileObserver(context)

        return BlobFileSender(
            schedulers,
            object : CoroutinesContextProvider() { override fun getIO() = dispatcher },
            fs.session,
            fileUploader,
            blobFilesStorageDomain,
            blobFileObserver,
            sendPhotoMetadataInteractor,
            sendTmsPhotoMetadataInteractor
        )
    }
}
