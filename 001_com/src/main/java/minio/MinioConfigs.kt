/*
 * Resolves MinIO connection settings (endpoint URL, host, port, access and secret keys) for one of
 * three environments. forEnvironment picks an implementation of MinioConfig. The production and
 * test implementations read the library config through FS when they are constructed, and decrypt
 * stored keys with StringCipher. When a setting is empty, zero or fails, they fall back to
 * RabbitCredentialsProvider or to fixed host and port values, logging failures as warnings. The
 * unit-test implementation returns constants and reads no config. Every getter returns a value
 * captured when the instance was built, so later config changes only appear in a newly created
 * config.
 */
package minio

import app.crypto.StringCipher
import com.fs.FS
import eu.zalvelin.fs.commons.logger.LogFacade
import eu.zalvelin.fs.commons.utils.RabbitCredentialsProvider

object MinioConfigs {

    enum class Environment2 {
        TEST,
        PROD,        // Production environment
        UNIT_TEST
    }

    /**
     * Each call builds a new instance, so the production and test cases read and decrypt the
     * library config again every time; a caller that needs one consistent snapshot should keep the
     * returned object.
     */
    fun forEnvironment(environment: Environment2): MinioConfig {
        return when (environment) {
            Environment2.TEST -> createTestConfig()
            Environment2.PROD -> createProdConfig()
            Environment2.UNIT_TEST -> createUnitTestConfig()
        }
    }
    private fun createProdConfig() : MinioConfig = ProdMinioConfig()

    private fun createTestConfig() : MinioConfig = TestMinioConfig()

    private fun createUnitTestConfig() : MinioConfig = UnitTestMinioConfig()

    /**
     * Getters for one resolved connection; all three implementations build the endpoint URL from
     * an https scheme plus the same host and port their own loaders return.
     */
    interface MinioConfig {
        fun getEndpointUrl(): String
        fun getAccessKey(): String
        fun getSecretKey(): String
        fun getHost(): String
        fun getPort(): Int
    }

    private class ProdMinioConfig : MinioConfig {
        /**
         * Built from fresh loadHost and loadPort calls rather than the fields below; this works
         * during initialisation only because the loaders read config and constants and touch no
         * instance field.
         */
        private val initialUrl = "https://%s:%d".format(loadHost(), loadPort())
        private val initialAccessKey = loadAccessKey()
        private val initialSecretKey = loadSecretKey()
        private val initialHost = loadHost()
        private val initialPort = loadPort()

        override fun getEndpointUrl(): String = initialUrl
        override fun getAccessKey(): String = initialAccessKey
        override fun getSecretKey(): String = initialSecretKey
        override fun getHost(): String = initialHost
        override fun getPort(): Int = initialPort

        /**
         * An empty stored value means no key was saved, so the production key from
         * RabbitCredentialsProvider is used. A non-empty value is decrypted; if decryption throws,
         * a warning is logged and the same provider key is returned, so decryption failures never
         * escape.
         */
        fun loadAccessKey(): String {
            val savedPassword = if(FS.getLibraryConfig().getString("key_minio_access", "").isNotEmpty()) {
                try {
                    StringCipher.decrypt(FS.getLibraryConfig().getString("key_minio_access", ""))
                } catch (e: Exception) {
                    LogFacade.warning("MINIO", e.message, e)
                    RabbitCredentialsProvider.prodAccessKey()
                }
            } else {
                RabbitCredentialsProvider.prodAccessKey()
            }
            return savedPassword
        }

        /**
         * Same rule as loadAccessKey for the secret key: stored ciphertext is decrypted, and an
         * empty value or a decryption failure yields the provider's production secret key.
         */
        fun loadSecretKey(): String {
            val savedPassword = if(FS.getLibraryConfig().getString("key_minio_secret", "").isNotEmpty()) {
                try {
                    StringCipher.decrypt(FS.getLibraryConfig().getString("key_minio_secret", ""))
                } catch (e: Exception) {
                    LogFacade.warning("MINIO", e.message, e)
                    RabbitCredentialsProvider.prodSecretKey()
                }
            } else {
                RabbitCredentialsProvider.prodSecretKey()
            }
            return savedPassword
        }

        /**
         * The first read uses an empty default so that a missing key can be detected. Only a
         * non-empty stored address is returned; a missing or empty one, or an exception on the
         * second read, gives the fixed fallback address.
         */
        fun loadHost(): String {
            val savedHost = if(FS.getLibraryConfig().getString("key_minio_ip", "").isNotEmpty()) {
                try {
                    FS.getLibraryConfig().getString("key_minio_ip", "203.0.113.10")
                } catch (e: Exception) {
                    LogFacade.warning("MINIO", e.message, e)
                    "203.0.113.10"
                }
            } else {
                "203.0.113.10"
            }
            return savedHost
        }

        fun loadPort(): Int {
            // Zero counts as unset, because getInt with a default of 0 returns 0 for a missing
            // key. For example, a stored 9443 is used, while a missing entry or a stored 0 gives
            // 9001.
            val savedPort = if(FS.getLibraryConfig().getInt("key_minio_port", 0) != 0) {
                try {
                    FS.getLibraryConfig().getInt("key_minio_port", 9001)
                } catch (e: Exception) {
                    LogFacade.warning("MINIO", e.message, e)
                    9001
                }
            } else {
                9001
            }
            return savedPort
        }
    }

    private class UnitTestMinioConfig : MinioConfig {
        private val initialUrl = urlTemplate().format(loadHost(), loadPort())
        private val initialHost = loadHost()
        private val initialPort = loadPort()
        private val initialAccessKey = loadAccessKey()
        private val initialSecretKey = loadSecretKey()

        override fun getEndpointUrl(): String = initialUrl
        override fun getAccessKey(): String = initialAccessKey
        override fun getSecretKey(): String = initialSecretKey
        override fun getHost(): String = initialHost
        override fun getPort(): Int = initialPort

        fun loadAccessKey(): String = "unitTestAccessKey"

        fun loadSecretKey(): String = "unitTestSecretKey"

        fun urlTemplate(): String = "https://%s:%d"

        fun loadHost(): String = "203.0.113.10"

        fun loadPort(): Int = 9003
    }

    /**
     * Mirrors ProdMinioConfig with test fallbacks: the test keys from RabbitCredentialsProvider
     * and port 9003 instead of 9001. It reads the same config keys and uses the same fallback host
     * as production, so any stored values win here too.
     */
    private class TestMinioConfig() : MinioConfig {
        private val initialUrl = urlTemplate().format(loadHost(), loadPort())
        private val initialHost = loadHost()
        private val initialPort = loadPort()
        private val initialAccessKey = loadAccessKey()
        private val initialSecretKey = loadSecretKey()

        override fun getEndpointUrl(): String = initialUrl
        override fun getAccessKey(): String = initialAccessKey
        override fun getSecretKey(): String = initialSecretKey
        override fun getHost(): String = initialHost
        override fun getPort(): Int = initialPort

        /**
         * Decrypts the stored access key; an empty value or a decryption failure gives
         * RabbitCredentialsProvider's test access key, with the failure logged.
         */
        fun loadAccessKey(): String {
            val savedPassword = if(FS.getLibraryConfig().getString("key_minio_access", "").isNotEmpty()) {
                try {
                    StringCipher.decrypt(FS.getLibraryConfig().getString("key_minio_access", ""))
                } catch (e: Exception) {
                    LogFacade.warning("MINIO", e.message, e)
                    RabbitCredentialsProvider.testAccessKey()
                }
            } else {
                RabbitCredentialsProvider.testAccessKey()
            }
            return savedPassword
        }

        fun loadSecretKey(): String {
            val savedPassword = if(FS.getLibraryConfig().getString("key_minio_secret", "").isNotEmpty()) {
                try {
                    StringCipher.decrypt(FS.getLibraryConfig().getString("key_minio_secret", ""))
                } catch (e: Exception) {
                    LogFacade.warning("MINIO", e.message, e)
                    RabbitCredentialsProvider.testSecretKey()
                }
            } else {
                RabbitCredentialsProvider.testSecretKey()
            }
            return savedPassword
        }

        fun urlTemplate(): String = "https://%s:%d"

        fun loadHost(): String {
            val savedHost = if(FS.getLibraryConfig().getString("key_minio_ip", "").isNotEmpty()) {
                try {
                    FS.getLibraryConfig().getString("key_minio_ip", "203.0.113.10")
                } catch (e: Exception) {
                    LogFacade.warning("MINIO", e.message, e)
                    "203.0.113.10"
                }
            } else {
                "203.0.113.10"
            }
            return savedHost
        }

        fun loadPort(): Int {
            // A missing or zero stored port falls back to 9003, the same port the unit-test config
            // hardcodes.
            val savedPort = if(FS.getLibraryConfig().getInt("key_minio_port", 0) != 0) {
                try {
                    FS.getLibraryConfig().getInt("key_minio_port", 9003)
                } catch (e: Exception) {
                    LogFacade.warning("MINIO", e.message, e)
                    9003
                }
            } else {
                9003
            }
            return savedPort
        }
    }
}
