/*
 * Loads application settings from a remote configuration store and from a local JSON file,
 * compares them with the values held in local storage, and saves accepted settings with secrets
 * encrypted. Each loader wraps a coroutine, launched on this repository's own scope, in an RxJava
 * Maybe. The coroutine reads and parses its source, emits the parsed item only when it differs
 * from storage, then completes. The injected fields and the session must be ready before either
 * loader runs, because the coroutines read them. Comparison is against storage, so an emitted item
 * that never reaches saveSettings is reported as changed again on the next load.
 */
package app.settings2

import android.content.Context
import app.crypto.StringCipher
import app.di4.ComponentHolder
import app.net.TrafficSslSocketFactory
import app.retry.TlsSocketFactory
import eu.zalvelin.fs.commons.local_storage.ILocalStorage as LocalStorage
import com.fs.blobFiles.transfer.FileDownloader
import app.util.AppSettings
import com.fs.system.config.AppSettingsItem
import com.google.gson.Gson
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.SocketFactory
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SettingsRepository : CoroutineScope, KoinComponent {

    /**
     * Parent of every coroutine started through launch on this scope. Dispatchers.IO is added so
     * the file and network reads run off the caller's thread.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * None of these four is assigned in this class, so reading one before it has been set from
     * outside throws UninitializedPropertyAccessException.
     */
    lateinit var localStorage: LocalStorage
    lateinit var gson: Gson
    lateinit var session: Session
    lateinit var context: Context

    lateinit var socketFactory: SocketFactory

    lateinit var apiClient: TrafficSslSocketFactory

    init {
        // Injection comes first in construction. The configApi initializer declared below runs
        // after this block, since Kotlin runs initializers in declaration order.
        ComponentHolder.instance
            .appComponent
            .injectRequestHandler(this)

        // If TlsSocketFactory throws one of the two caught exceptions, neither field is assigned.
        // If only TrafficSslSocketFactory throws, socketFactory is set and apiClient stays
        // uninitialized. In both cases construction continues after the log entry, and any other
        // exception type propagates out of the constructor.
        try {
            socketFactory = TlsSocketFactory(logTag)
            apiClient = TrafficSslSocketFactory(
                logTag,
                AppSettings.usesNewCert(),
                AppSettings.isInternalCert()
            )
        } catch (e: KeyManagementException) {
            LogFacade.info(logTag,"Unable to create socket factory", e)
        } catch (e: NoSuchAlgorithmException) {
            LogFacade.info(logTag,"Unable to create socket factory", e)
        }
    }

    /**
     * Koin lazy delegate: it is resolved on first access, which happens inside the remote fetch
     * coroutine, not at construction.
     */
    private val configApi: FileDownloader by inject()

    companion object {
        // Emits the remote item only if it parsed and differs from storage, then calls onComplete.
        // RxJava ignores onComplete after onSuccess, so a subscriber gets either one item or an
        // empty completion.
        private fun fetchRemoteSettings(
            repository: SettingsRepository,
            emitter: MaybeEmitter<AppSettingsItem>
        ) {
            repository.launch {
                try {
                    // The path comes from the session's vehicle ids and is built a second time for
                    // the download call.
                    if (repository.configApi.isFilePresent("configuration", getSettingsPath(repository))) {
                        val content = repository.configApi.downloadContent("configuration", getSettingsPath(repository))
                            // An empty body emits nothing and falls through to onComplete.
                            if (content.isNotEmpty()) {
                                try {
                                    // Decodes with the platform default charset, unlike the local
                                    // file, which is read as UTF-8.
                                    val strContent = String(content, Charset.defaultCharset())
                                    val item =
                                        repository.gson.fromJson(strContent, AppSettingsItem::class.java)
                                    if (repository.isSettingsChanged(item)) {
                                        emitter.onSuccess(item)
                                    }
                                } catch (e: Exception) {
                                    // Any failure while decoding, parsing or comparing, including
                                    // a throwing decrypt in isSettingsChanged, is logged here, and
                                    // the Maybe still completes empty.
                                    LogFacade.error(logTag,"Can not parse remote config file content.")
                                }
                            }
                    } else {
                        LogFacade.debug(logTag,"Remote config not present.")
                    }
                } catch (e: ConnectException) {
                    LogFacade.debug(logTag,"Internet connection not present.")
                } catch (e: SocketTimeoutException) {
                    LogFacade.debug(logTag,"Internet connection not present.")
                } catch (e: SSLHandshakeException) {
                    LogFacade.debug(logTag,"Internet connection not present.")
                } catch (e: IOException) {
                    LogFacade.debug(logTag,"Internet connection not present.")
                }
                emitter.onComplete()
            }
        }

        private fun getSettingsPath(repository: SettingsRepository): String {
            return repository.buildSettingsPath()
        }
        // Reads fs_settings_local.json from the app's external files directory. A missing file,
        // empty content, or any read or parse error emits nothing, and onComplete then ends the
        // Maybe empty.
        private fun fetchLocalSettings(
            repository: SettingsRepository,
            emitter: MaybeEmitter<AppSettingsItem>
        ) {
            repository.launch {
                // If getExternalFilesDir returns null, the File constructor treats the parent as
                // absent and resolves the bare relative name.
                val settings = File(repository.context.getExternalFilesDir(null), "fs_settings_local.json")
                if (settings.exists()) {
                    try {
                        val json = String(settings.inputStream().use { it.readBytes() }, Charsets.UTF_8)
                        if (json.isNotEmpty()) {
                            val item = repository.gson.fromJson(json, AppSettingsItem::class.java)
                            if (repository.isSettingsChanged(item)) {
                                emitter.onSuccess(item)
                            }
                        }

                    } catch (e: Exception) {
                        LogFacade.error(logTag,"Can not parse local config file content.")
                    }
                }
                emitter.onComplete()
            }
        }
    }

    /**
     * Writes every field under its own key, and the four secrets go through encryptSecret. These
     * keys are the ones isSettingsChanged reads back, so renaming one here needs the same change
     * there.
     */
    fun saveSettings(appSettings: AppSettingsItem) {
        localStorage.putString("key_haproxy_ip", appSettings.haproxyIP)
        localStorage.putInt("key_haproxy_port", appSettings.haproxyPort)
        localStorage.putString("key_rabbit_user", appSettings.rabbitUser)
        localStorage.putString(
            "key_rabbit_password",
            encryptSecret(appSettings.rabbitPassword)
        )
        localStorage.putString("key_ftp_user", appSettings.ftpUser)
        localStorage.putString("key_ftp_password", encryptSecret(appSettings.ftpPassword))
        localStorage.putString("key_sk_ip", appSettings.skIP)
        localStorage.putInt("key_port_sk", appSettings.skPort)
        localStorage.putBoolean("key_internal_cert", appSettings.useInternalCert)
        localStorage.putString("key_minio_access", encryptSecret(appSettings.minioAccessKey))
        localStorage.putString("key_minio_secret", encryptSecret(appSettings.minioSecretKey))
        localStorage.putString("key_minio_ip", appSettings.minioIP)
        localStorage.putInt("key_minio_port", appSettings.minioPort)
        localStorage.putString("key_fleet_url", appSettings.fleetUrl)
        LogFacade.info(logTag,"Import new settings.")
    }

    private fun encryptSecret(secret: String): String {
        // An empty secret is stored as an empty string without calling the cipher.
        return if (secret.isEmpty()) "" else StringCipher.encrypt(secret)
    }

    /**
     * Example: flota_id 3 and firma_id 12 give /fleet3/firm12/fs_settings.json. The ids are
     * formatted with %s, so each one's toString is used.
     */
    private fun buildSettingsPath(): String {
        return String.format(
            "/fleet%s/firm%s/fs_settings.json",
            session.getVehicle().flota_id,
            session.getVehicle().firma_id,
        )
    }

    /**
     * Nothing runs until subscription, and each subscriber starts its own fetch coroutine.
     */
    fun loadRemoteSettings(): Maybe<AppSettingsItem> {
        return Maybe.create {
                emitter: MaybeEmitter<AppSettingsItem> -> fetchRemoteSettings(this, emitter)
        }
    }

    /**
     * Same deferred behaviour as loadRemoteSettings, but reading the local file instead of the
     * network.
     */
    fun loadLocalSettings(): Maybe<AppSettingsItem> {
        return Maybe.create {
                emitter: MaybeEmitter<AppSettingsItem> -> fetchLocalSettings(this, emitter)
        }
    }

    // Compares against the stored values; secrets are stored encrypted and decrypted for comparison.
    fun isSettingsChanged(appSettingsItem: AppSettingsItem): Boolean {
        // Returns true when at least one field differs. The && chain stops at the first mismatch,
        // so the later decrypt calls are skipped. Defaults decide the first run: with nothing
        // stored, ports read as -1 and the certificate flag as true, so an item with skPort 8080
        // already counts as changed.
        return !(appSettingsItem.skIP == localStorage.readString("key_sk_ip") &&
                appSettingsItem.skPort == localStorage.getInt("key_port_sk", -1) &&
                appSettingsItem.useInternalCert == localStorage.readBoolean("key_internal_cert", true) &&
                appSettingsItem.haproxyIP == localStorage.readString("key_haproxy_ip") &&
                appSettingsItem.haproxyPort == localStorage.getInt("key_haproxy_port", -1) &&
                appSettingsItem.rabbitUser == localStorage.readString("key_rabbit_user") &&
                appSettingsItem.ftpUser == localStorage.readString("key_ftp_user") &&
                appSettingsItem.rabbitPassword == StringCipher.decrypt(
            localStorage.readString("key_rabbit_password")
        ) &&
                appSettingsItem.ftpPassword == StringCipher.decrypt(
            localStorage.readString("key_ftp_password")
        ) &&
                appSettingsItem.minioAccessKey == StringCipher.decrypt(localStorage.readString("key_minio_access")) &&
                appSettingsItem.minioSecretKey == StringCipher.decrypt(localStorage.readString("key_minio_secret")) &&
                appSettingsItem.minioIP == localStorage.getString("key_minio_ip", "") &&
                appSettingsItem.minioPort == localStorage.getInt("key_minio_port", -1) &&
                appSettingsItem.fleetUrl == localStorage.getString("key_fleet_url", "")
                )
    }

}
