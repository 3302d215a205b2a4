package com.fs.blobFiles.transfer.di

import android.content.Context
import com.fs.FS
import com.fs.blobFiles.apk.ApkDownloader
import com.fs.blobFiles.interactor.SendPhotoMetadataInteractor
import com.fs.blobFiles.storage.BlobFileObserver
import com.fs.blobFiles.storage.BlobFilesStorageDomain
import com.fs.blobFiles.transfer.BlobFileSender
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.blobFiles.transfer.FileUploader
import app.di8.CoroutineHolder
import app.transfer.MinioFileDownloader
import app.transfer.MinioFileUploader
import com.fs.blobFiles.transfer.minio.MinioConfig
import app.retry.TlsSocketFactory as TrafficSocketFactory
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.helpers.Config
import com.fs.helpers.factory.TrafficSSLSocketFactory
import com.fs.injection.Injector
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.rx.ISchedulerProvider
import com.fs.evvazo.interactor.SendTmsPhotoMetadataInteractor
import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import io.minio.MinioClient
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import org.koin.dsl.module


private fun provideMinioConfig(localStorage: ILocalStorage): MinioConfig.Config {

    // The test_server flag is checked first, so it wins when both flags are set; with neither set
    // the production config is used.
    val minioEnv = when {
        localStorage.getBool("test_server") -> MinioConfig.Environment.TEST
        localStorage.getBool("unit_test") -> MinioConfig.Environment.UNIT_TEST
        else -> MinioConfig.Environment.PROD
    }

    return MinioConfig.getConfig(minioEnv)
}

val networkModule = module {

    val CONNECTION_TIMEOUT_IN_MS = 30_000L
    val SOCKET_TIMEOUT_IN_MS = 60_000L

    // Registered as a factory, so the flags are read again on every resolution. Singletons below
    // keep whatever config they got first.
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

    single {
        ApkDownloader(get<FileDownloader>(), get())
    }

    /*BlobFilesInteractors*/

    factory {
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

    // A single instance, so the session and uploader resolved on first use are kept for the app's
    // lifetime.
    single {
        BlobFileSender(
            get<ISchedulerProvider>(),
            get<CoroutinesContextProvider>(),
            FS.get().session,
            get<FileUploader>(),
            get<BlobFilesStorageDomain>(),
            get<BlobFileObserver>(),
            get<SendPhotoMetadataInteractor>(),
            get<SendTmsPhotoMetadataInteractor>(),
        )
    }
}

private fun provideOkHttpClient(
    CONNECTION_TIMEOUT_IN_MS: Long,
    SOCKET_TIMEOUT_IN_MS: Long,
    config: MinioConfig.Config
) : OkHttpClient {

    // Both factories are tagged "MINIO", and the TLS factory's trust managers must also go to
    // OkHttp below.
    val sslSocketFactory = TrafficSSLSocketFactory("MINIO", Config.isNewCert(), Config.useInternalCert())
    val socketFactory = TrafficSocketFactory("MINIO")

    // Connects time out after 30 s and reads and writes after 60 s each. TLS sessions are accepted
    // only when the hostname equals config.ip.
    return OkHttpClient.Builder()
        .hostnameVerifier { hostname, session -> hostname == config.ip }
        .sslSocketFactory(sslSocketFactory, getX509TrustManager(sslSocketFactory.trustManagers))
        .socketFactory(socketFactory)
        .connectTimeout(CONNECTION_TIMEOUT_IN_MS, TimeUnit.MILLISECONDS)
        .readTimeout(SOCKET_TIMEOUT_IN_MS, TimeUnit.MILLISECONDS)
        .writeTimeout(SOCKET_TIMEOUT_IN_MS, TimeUnit.MILLISECONDS)
        .build()
}

/**
 * OkHttp needs an X509TrustManager next to a custom SSL socket factory. The first match is
 * returned; having none is a fatal setup error.
 */
private fun getX509TrustManager(trustManagers: Array<TrustManager>): X509TrustManager {
    trustManagers.forEach {
        if (it is X509TrustManager) {
            return it
        }
    }

    throw IllegalStateException("Not found trust manager instanced of X509TrustManager")
}

private fun provideMinioClient(
    config: MinioConfig.Config,
    client : OkHttpClient,
): MinioClient {
    return MinioClient.builder()
        .httpClient(client)
        .endpoint(config.endpoint)
        .credentials(config.accessKey, config.secretKey)
        .build()
}
