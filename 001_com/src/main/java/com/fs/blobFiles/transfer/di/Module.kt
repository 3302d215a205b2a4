/*
 * Wires MinIO file transfer into Koin. A config chosen from local-storage flags feeds an
 * OkHttpClient, and both feed a MinioClient, which the uploader and downloader wrap with a
 * CoroutineHolder. The factory bindings build new instances on each resolution. ApkDownloader and
 * BlobFileSender are singletons, so each keeps the client chain that existed when it was first
 * resolved.
 */
package com.fs.blobFiles.transfer.di

import android.content.Context
import com.fs.FS
import com.fs.blobFiles.apk.ApkDownloader
import com.fs.blobFiles.interactor.SendPhotoMetadataInteractor
import com.fs.blobFiles.storage.BlobFileObserver
import app.blob.BlobFileObservable
import app.blob.ItemDao
import app.transfer.BlobFileSender
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.blobFiles.transfer.FileUploader
import app.di8.CoroutineHolder
import app.transfer.MinioFileDownloader
import app.transfer.MinioFileUploader
import com.fs.blobFiles.transfer.minio.MinioConfig
import com.fs.injection.Injector
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.rx.ISchedulerProvider
import com.fs.evvazo.interactor.SendTmsPhotoMetadataInteractor
import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import io.minio.MinioClient
import okhttp3.OkHttpClient
import org.koin.dsl.module


val networkModule = module {

    // These are 30 s to connect and 60 s for reads and writes, passed to provideOkHttpClient
    // below.
    val CONNECTION_TIMEOUT_IN_MS = 30_000L
    val SOCKET_TIMEOUT_IN_MS = 60_000L

    // As a factory, this reads the local-storage flags again on each resolution, so a flag change
    // reaches only clients built afterwards.
    factory {
        provideMinioConfig(get<ILocalStorage>())
    }

    factory {
        provideOkHttpClient(CONNECTION_TIMEOUT_IN_MS, SOCKET_TIMEOUT_IN_MS, get<MinioConfig.Config>())
    }

    factory {
        provideMinioClient(
            get<MinioConfig.Config>(),
            get<OkHttpClient>(),
        )
    }

    //Uploader
    factory<FileUploader> {
        MinioFileUploader(
            get<MinioClient>(),
            get<CoroutineHolder>()
        )
    }

    //Downloader
    factory<FileDownloader> {
        MinioFileDownloader(
            get<MinioClient>(),
            get<CoroutineHolder>()
        )
    }

    // The second argument is resolved by type. As a single, this keeps the first FileDownloader it
    // got, and with it that MinIO environment.
    single {
        ApkDownloader(get<FileDownloader>(), get())
    }

    /*BlobFilesInteractors*/

    factory {
        // The rabbit module comes from Injector, not from Koin, so Injector must be ready before
        // this factory resolves.
        val fsRabbitModule: BaseRabbitModule = Injector.get().rabbitModuleProvider().get()
        SendPhotoMetadataInteractor(fsRabbitModule)
    }

    factory {
        SendTmsPhotoMetadataInteractor()
    }

    //BlobFileObserver
    factory {
        BlobFileObserver(get<Context>())
    }

    // The session is read from FS.get() once, at first resolution. BlobFileObservable is built
    // here directly instead of being resolved.
    single {
        BlobFileSender(
            get<ISchedulerProvider>(),
            get<CoroutineHolder>(),
            FS.get().session,
            get<FileUploader>(),
            get<ItemDao>(),
            BlobFileObservable(get<Context>()),
            get<SendPhotoMetadataInteractor>(),
            get<SendTmsPhotoMetadataInteractor>(),
        )
    }
}
