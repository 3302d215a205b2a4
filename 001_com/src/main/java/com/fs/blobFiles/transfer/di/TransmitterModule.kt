/*
 * Gives Dagger the same MinIO transfer bindings, plus a traffic repository. The top-level
 * functions do the work: one picks the environment from two storage flags, one builds a TLS
 * OkHttpClient with custom socket factories, and one combines both into a MinioClient. Dagger
 * resolves them in order: config, then HTTP client, then MinioClient, then uploader or downloader.
 * No scope is declared, so each injection builds a new chain.
 */
package com.fs.blobFiles.transfer.di

import app.di8.CoroutineHolder
import app.retry.TlsSocketFactory as TrafficSocketFactory
import app.transfer.MinioFileDownloader
import app.transfer.MinioFileUploader
import com.fs.FS
import com.fs.blobFiles.transfer.FileDownloader
import com.fs.blobFiles.transfer.FileUploader
import com.fs.blobFiles.transfer.minio.MinioConfig
import com.fs.helpers.Config
import com.fs.helpers.factory.TrafficSSLSocketFactory
import com.fs.traffic.FsTrafficRepository
import com.fs.traffic.TrafficRepository
import dagger.Module
import dagger.Provides
import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import io.minio.MinioClient
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient

@Module
open class TransmitterModule {

    @Provides
    fun provideFsTrafficRepository() : TrafficRepository {
        // The repository is given Dispatchers.IO as its dispatcher.
        return FsTrafficRepository(Dispatchers.IO)
    }

    // The MinIO bindings are built by the functions below, which the Koin networkModule (Module.kt)
    // uses too; the timeouts are that module's.
    @Provides
    fun provideMinioConfig(): MinioConfig.Config =
        com.fs.blobFiles.transfer.di.provideMinioConfig(FS.getLS())

    @Provides
    fun provideOkHttpClient(config: MinioConfig.Config): OkHttpClient =
        com.fs.blobFiles.transfer.di.provideOkHttpClient(30_000L, 60_000L, config)

    @Provides
    fun provideMinioClient(config: MinioConfig.Config, client: OkHttpClient): MinioClient =
        com.fs.blobFiles.transfer.di.provideMinioClient(config, client)

    @Provides
    fun provideFileDownloader(client: MinioClient): FileDownloader = MinioFileDownloader(client, CoroutineHolder())

    @Provides
    fun provideFileUploader(client: MinioClient): FileUploader = MinioFileUploader(client, CoroutineHolder())
}

internal fun provideMinioConfig(localStorage: ILocalStorage): MinioConfig.Config {

    // test_server is checked first, so it wins. With both flags set the result is TEST, and with
    // neither it is PROD.
    val minioEnv = when {
        localStorage.getBool("test_server") -> MinioConfig.Environment.TEST
        localStorage.getBool("unit_test") -> MinioConfig.Environment.UNIT_TEST
        else -> MinioConfig.Environment.PROD
    }

    return MinioConfig.getConfig(minioEnv)
}

internal fun provideOkHttpClient(
    CONNECTION_TIMEOUT_IN_MS: Long,
    SOCKET_TIMEOUT_IN_MS: Long,
    config: MinioConfig.Config
) : OkHttpClient {

    // Config.isNewCert() and Config.useInternalCert() are read once per call, so a built client
    // keeps those values.
    val sslSocketFactory = TrafficSSLSocketFactory("MINIO", Config.isNewCert(), Config.useInternalCert())
    val socketFactory = TrafficSocketFactory("MINIO")

    // Hostname verification passes only when the host being connected to equals config.ip, so the
    // endpoint must address that host.
    return OkHttpClient.Builder()
        .hostnameVerifier { hostname, session -> hostname == config.ip }
        .sslSocketFactory(sslSocketFactory, getX509TrustManager(sslSocketFactory.trustManagers))
        .socketFactory(socketFactory)
        .connectTimeout(CONNECTION_TIMEOUT_IN_MS, TimeUnit.MILLISECONDS)
        .readTimeout(SOCKET_TIMEOUT_IN_MS, TimeUnit.MILLISECONDS)
        .writeTimeout(SOCKET_TIMEOUT_IN_MS, TimeUnit.MILLISECONDS)
        .build()
}

private fun getX509TrustManager(trustManagers: Array<TrustManager>): X509TrustManager {
    // The first X509TrustManager is returned. If there is none, the exception below aborts
    // building the client.
    trustManagers.forEach {
        if (it is X509TrustManager) {
            return it
        }
    }

    throw IllegalStateException("Not found trust manager instanced of X509TrustManager")
}

internal fun provideMinioClient(
    config: MinioConfig.Config,
    client : OkHttpClient,
): MinioClient {
    // Requests go through the given OkHttpClient, so its TLS setup and timeouts apply to every
    // MinIO call.
    return MinioClient.builder()
        .httpClient(client)
        .endpoint(config.endpoint)
        .credentials(config.accessKey, config.secretKey)
        .build()
}
