/*
 * Loads connection settings for the app's services from a JSON file in the app's external files
 * directory or from a remote bucket, and stores them in local storage. Both fetchers wrap a
 * coroutine on the IO dispatcher in an RxJava Maybe. They parse the JSON with Gson into an
 * AppSettingsItem and emit it only when isNewConfig finds it differs from what is stored.
 * Otherwise they complete empty. A caller then hands an emitted item to applyAppSettings, which
 * writes it into local storage.
 */
package com.fs.system.config

import android.content.Context
import com.fs.FS
import com.fs.blobFiles.transfer.FileDownloader
import app.retry.TlsSocketFactory as TrafficSocketFactory
import com.fs.helpers.Config
import com.fs.helpers.encrypt.AESCrypt
import com.fs.helpers.factory.TrafficSSLSocketFactory
import com.fs.injection.Injector
import deviceinfo.Session
import com.google.gson.Gson
import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.Maybe
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.inject.Inject
import javax.inject.Named
import javax.net.SocketFactory
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Local App Settings get from file system.
 *
 * Local configuration to connect to services.
 */
class FileAppSettings : CoroutineScope, KoinComponent {
    /**
     * Filled by the members injector call in init rather than by a constructor; this instance
     * parses both config sources.
     */
    @Inject
    @Named("fs_rabbit_gson")
    lateinit var gson: Gson

    /**
     * Supplies currentUser's fleet and firm ids for the remote path.
     */
    @Inject
    lateinit var session: Session

    @Inject
    @Named("app_ctx")
    lateinit var context: Context

    /**
     * Holds the stored values that isNewConfig compares against and applyAppSettings overwrites.
     */
    @Inject
    lateinit var localStorage: ILocalStorage

    /**
     * Every coroutine launched here runs under this one job on the IO dispatcher, so file and
     * network reads stay off the subscriber's thread.
     */
    private var job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * Resolved lazily through Koin on first access, unlike the four injected fields.
     */
    internal val downloader by inject<FileDownloader>()
    lateinit var socketFactory: SocketFactory
    lateinit var sslSocketFactory: TrafficSSLSocketFactory

    init {
        // Populates the four @Inject fields from these providers; it must run before either fetch
        // method or isNewConfig reads them.
        FileAppSettings_MembersInjector.create({ FS.getAppContext() }, { Injector.get().localStorage },
            { FS.get().session }, { Injector.get().gson }).injectMembers(this)
        // If a constructor throws one of the two caught exceptions, it is only logged and that
        // lateinit field stays unset; socketFactory may already be assigned when sslSocketFactory
        // fails.
        try {
            socketFactory = TrafficSocketFactory(TAG)
            sslSocketFactory =
                TrafficSSLSocketFactory(TAG, Config.isNewCert(), Config.useInternalCert())
        } catch (e: KeyManagementException) {
            LogMgr.i(TAG, "Unable to create socket factory", e)
        } catch (e: NoSuchAlgorithmException) {
            LogMgr.i(TAG, "Unable to create socket factory", e)
        }
    }

    /**
     * Emits the local file's settings only if the file exists, is non-empty, parses and differs
     * from storage; read and parse errors are logged and the Maybe completes empty.
     */
    fun getNewLocalAppSettings(): Maybe<AppSettingsItem> {
        return Maybe.create { emitter ->
            launch {
                //Find local configuration file.
                val configFile = File(context.getExternalFilesDir(null), CONFIG_LOCAL_FILE_NAME)
                if (configFile.exists()) {
                    try {
                        val textFile = String(FileInputStream(configFile).use { it.readBytes() }, Charsets.UTF_8)
                        if (textFile.isNotEmpty()) {
                            val itemConfig = gson.fromJson(textFile, AppSettingsItem::class.java)
                            if (isNewConfig(itemConfig)) {
                                emitter.onSuccess(itemConfig)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        LogMgr.e(TAG, "Can not parse local config file content.")
                    }
                }

                // If onSuccess already fired the Maybe is terminated and this call is ignored, so
                // it only ends the paths that emitted nothing.
                emitter.onComplete()
            }
        }
    }

    /**
     * Ask from MinIO server for new configuration.
     * Configuration is saved in bucket 'configuration' as file
     * 'fleet[flet_id]/firm[firma_Id]/fs_settings.json'.
     */
    fun getNewAppSettings(): Maybe<AppSettingsItem> {
        // Nothing is fetched until subscription, and each subscription launches its own coroutine.
        return Maybe.create { emitter ->
            launch {
                try {
                    val filePath = getAppSettingsPath()
                    // A missing object is logged and the Maybe completes empty without a download.
                    if (!downloader.isFilePresent(CONFIG_BUCKET_NAME, filePath)) {
                        LogMgr.d(TAG, "Remote config not present.")
                    } else {
                        val bytes = downloader.downloadContent(CONFIG_BUCKET_NAME, filePath)
                        if (bytes.isNotEmpty()) {
                            // Parse failures have their own catch so they are logged separately
                            // from the network failures handled below.
                            try {
                                // Decoded with the platform default charset, whereas the local
                                // file is read as UTF-8.
                                val itemConfig =
                                    gson.fromJson(
                                        String(
                                            bytes,
                                            Charset.defaultCharset()
                                        ), AppSettingsItem::class.java
                                    )
                                if (isNewConfig(itemConfig)) {
                                    emitter.onSuccess(itemConfig)
                                }
                            } catch (e: java.lang.Exception) {
                                LogMgr.e(TAG, "Can not parse remote config file content.")
                            }
                        }
                    }
                } catch (e: ConnectException) {
                    LogMgr.d(TAG, "Internet connection not present.")
                } catch (e: SocketTimeoutException) {
                    LogMgr.d(TAG, "Internet connection not present.")
                } catch (e: SSLHandshakeException) {
                    LogMgr.d(TAG, "Internet connection not present.")
                } catch (e: IOException) {
                    LogMgr.d(TAG, "Internet connection not present.")
                }
                emitter.onComplete()
            }
        }
    }

    /**
     * For flota_id 12 and firma_id 3 the template gives "/fleet12/firm3/fs_settings.json".
     */
    internal fun getAppSettingsPath(): String {
        return String.format(
            CONFIG_REMOTE_FILE_PATH,
            session.currentUser.flota_id,
            session.currentUser.firma_id
        )
    }

    /**
     * Returns true if any value differs from the stored settings.
     */
    @Suppress("LongMethod")
    @Throws(Exception::class)
    fun isNewConfig(appSettingsItem: AppSettingsItem): Boolean {
        // Short-circuits on the first differing field, decrypting stored secrets before comparing.
        // Port defaults of -1 and a useInternalCert default of true count as stored values, so an
        // item holding exactly those values matches them. Exceptions from AESCrypt.decrypt
        // propagate; inside the fetchers they reach the parse catch blocks and nothing is emitted.
        return (
            appSettingsItem.skIP != localStorage.getString("key_sk_ip") ||
                appSettingsItem.skPort != localStorage.getInt("key_port_sk", -1) ||
                appSettingsItem.useInternalCert != localStorage.getBool("key_internal_cert", true) ||
                appSettingsItem.haproxyIP != localStorage.getString("key_haproxy_ip") ||
                appSettingsItem.haproxyPort != localStorage.getInt("key_haproxy_port", -1) ||
                appSettingsItem.rabbitUser != localStorage.getString("key_rabbit_user") ||
                appSettingsItem.ftpUser != localStorage.getString("key_ftp_user") ||
                appSettingsItem.rabbitPassword != AESCrypt.decrypt(localStorage.getString("key_rabbit_password")) ||
                appSettingsItem.ftpPassword != AESCrypt.decrypt(localStorage.getString("key_ftp_password")) ||
                appSettingsItem.minioAccessKey != AESCrypt.decrypt(localStorage.getString("key_minio_access")) ||
                appSettingsItem.minioSecretKey != AESCrypt.decrypt(localStorage.getString("key_minio_secret")) ||
                appSettingsItem.minioIP != localStorage.getString("key_minio_ip", "") ||
                appSettingsItem.minioPort != localStorage.getInt("key_minio_port", -1) ||
                appSettingsItem.fleetUrl != localStorage.getString("key_fleet_url", "")
            )
    }

    /**
     * Writes the same fourteen keys that isNewConfig reads, encrypting the four secrets; it does
     * not itself check whether anything changed.
     */
    @Suppress("LongMethod")
    fun applyAppSettings(appSettingsItem: AppSettingsItem) {
        localStorage.setString("key_haproxy_ip", appSettingsItem.haproxyIP)
        localStorage.setInt("key_haproxy_port", appSettingsItem.haproxyPort)
        localStorage.setString("key_rabbit_user", appSettingsItem.rabbitUser)
        localStorage.setString("key_rabbit_password", encrypt(appSettingsItem.rabbitPassword))
        localStorage.setString("key_ftp_user", appSettingsItem.ftpUser)
        localStorage.setString("key_ftp_password", encrypt(appSettingsItem.ftpPassword))
        localStorage.setString("key_sk_ip", appSettingsItem.skIP)
        localStorage.setInt("key_port_sk", appSettingsItem.skPort)
        localStorage.setBool("key_internal_cert", appSettingsItem.useInternalCert)
        localStorage.setString("key_minio_access", encrypt(appSettingsItem.minioAccessKey))
        localStorage.setString("key_minio_secret", encrypt(appSettingsItem.minioSecretKey))
        localStorage.setString("key_minio_ip", appSettingsItem.minioIP)
        localStorage.setInt("key_minio_port", appSettingsItem.minioPort)
        localStorage.setString("key_fleet_url", appSettingsItem.fleetUrl)
        LogMgr.i(TAG, "Import new settings.")
    }

    /**
     * Empty input is stored as an empty string instead of being passed to AESCrypt.
     */
    private fun encrypt(data: String): String {
        return if (data.isEmpty()) "" else AESCrypt.encrypt(data)
    }
}
