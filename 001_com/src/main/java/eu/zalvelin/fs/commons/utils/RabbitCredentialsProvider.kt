package eu.zalvelin.fs.commons.utils

import com.fs.FS
import app.crypto.StringCipher
import com.fs.activities.BuildConfig

/**
 * The default broker, MinIO and FTP credentials and the key of the values kept encrypted in the
 * preferences. The code holds none of them: each is read from the library preferences, which the
 * installation fills in. One that is not set reads as "".
 */
object RabbitCredentialsProvider {

    /** These classes are built into the app, so their version is the app's. */
    fun getVersion(): String = BuildConfig.VERSION_NAME

    fun getDefaultUser(): String = read("default_rabbit_user")

    fun getDefaultPassword(): String = read("default_rabbit_password")

    fun prodAccessKey(): String = readOrMake("default_minio_access_key")

    fun prodSecretKey(): String = readOrMake("default_minio_secret_key")

    fun testAccessKey(): String = readOrMake("default_minio_test_access_key")

    fun testSecretKey(): String = readOrMake("default_minio_test_secret_key")

    fun getCipherKey(): String = readOrMake("cipher_key")

    fun getDefaultFtpUser(): String = read("default_ftp_user")

    fun getDefaultFtpPassword(): String = read("default_ftp_password")

    private fun read(key: String): String = FS.getLibraryConfig().getString(key, "")

    /** The cipher key and the MinIO keys may not be empty: one the preferences lack is made once per installation. */
    private fun readOrMake(key: String): String = read(key).ifEmpty {
        StringCipher.generateRandomString().also { FS.getLibraryConfig().putString(key, it) }
    }
}
