/*
 * Builds the connection settings for a MinIO store: host, port, HTTPS endpoint, and access and
 * secret keys. getConfig picks one of three anonymous Config implementations by Environment. The
 * production and test variants read host, port and encrypted keys from FS.getLS() local storage
 * and decrypt the keys with AESCrypt. When a setting is empty, zero or fails to read, they fall
 * back to built-in RabbitCredentialsProvider keys or fixed defaults. The unit-test variant uses
 * only fixed values and never touches storage. Every value is computed once, in property
 * initializers, so later storage changes take effect only after a new getConfig call.
 */
package com.fs.blobFiles.transfer.minio

import com.fs.FS
import com.fs.helpers.encrypt.AESCrypt
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import eu.zalvelin.fs.commons.utils.RabbitCredentialsProvider

object MinioConfig {
  /**
   * Log tag shared by every warning logged in this object.
   */
  const val TAG = "MINIO"

    private const val FORMAT_HTTPS = "https://%s:%d"

    /**
     * Returns a fresh object on each call, so TEST and PROD re-read storage every time; TEST is
     * the only value not matched explicitly and reaches the else branch.
     */
    fun getConfig(environment: Environment): Config {
        return  when (environment) {
            Environment.PROD -> prodConfig()
            Environment.UNIT_TEST -> unitTestConfig()
            else -> testConfig()
        }
    }

    private fun testConfig(): Config {
        // Initializers run top to bottom, so IP, TEST_PORT and URL_FORMAT are set before endpoint
        // uses them; the functions they call read only storage and constants, not other fields.
        return object : Config {
            private val IP: String = getMinioAddress()
            private val TEST_PORT: Int = getMinioPort()
            private val URL_FORMAT: String = getFormat()
            override val ip: String = getMinioAddress()
            override val port: Int = getMinioPort()
            override val endpoint: String = String.format(URL_FORMAT, IP, TEST_PORT)

            // Uses the stored encrypted key, falling back to the built-in one when absent or undecryptable
            fun getDecryptAccessKey(): String {
                // An empty stored string means no key was saved, and decryption is skipped.
                return if (FS.getLS().getString("key_minio_access", "").isNotEmpty()) {
                    try {
                        AESCrypt.decrypt(FS.getLS().getString("key_minio_access", ""))
                    } catch (e: Exception) {
                        LogMgr.w(TAG, e.message, e)
                        // A failed decryption is logged as a warning rather than rethrown, so
                        // creating the config does not fail on a corrupt stored key.
                        RabbitCredentialsProvider.testAccessKey()
                    }
                } else {
                    RabbitCredentialsProvider.testAccessKey()
                }
            }

            /**
             * The stored secret is decrypted, with the built-in test secret used when it is empty
             * or cannot be decrypted.
             */
            fun getDecryptSecretKey(): String {
                return if (FS.getLS().getString("key_minio_secret", "").isNotEmpty()) {
                    try {
                        AESCrypt.decrypt(FS.getLS().getString("key_minio_secret", ""))
                    } catch (e: Exception) {
                        LogMgr.w(TAG, e.message, e)
                        RabbitCredentialsProvider.testSecretKey()
                    }
                } else {
                    RabbitCredentialsProvider.testSecretKey()
                }
            }

            /**
             * Decrypted once here; the property then holds the plaintext for the lifetime of this
             * object.
             */
            override val accessKey: String = getDecryptAccessKey()

            override val secretKey: String = getDecryptSecretKey()

            fun getFormat(): String {
                return FORMAT_HTTPS
            }

            fun getMinioAddress(): String {
                // A non-empty stored host is used as it is; an empty or missing value selects the
                // fixed default host.
                return if (FS.getLS().getString("key_minio_ip", "").isNotEmpty()) {
                    try {
                        FS.getLS().getString("key_minio_ip", "203.0.113.10")
                    } catch (e: Exception) {
                        LogMgr.w(TAG, e.message, e)
                        "203.0.113.10"
                    }
                } else {
                    "203.0.113.10"
                }
            }

            // A stored port of 0 means none is configured
            fun getMinioPort(): Int {
                // Example: a stored 8443 gives 8443, while no stored value or a stored 0 gives
                // 9003.
                return if (FS.getLS().getInt("key_minio_port", 0) != 0) {
                    try {
                        FS.getLS().getInt("key_minio_port", 9003)
                    } catch (e: Exception) {
                        LogMgr.w(TAG, e.message, e)
                        9003
                    }
                } else {
                    9003
                }
            }
        }
    }

    private fun prodConfig(): Config {
        return object : Config {
            /**
             * endpoint is initialized first but calls only functions, so it does not depend on the
             * ip and port properties declared below; with empty storage it is the default host on
             * port 9001.
             */
            override val endpoint: String = String.format(FORMAT_HTTPS, getMinioAddress(), getMinioPort())

            // Uses the stored encrypted key, falling back to the built-in one when absent or undecryptable
            fun getDecryptAccessKey(): String {
                return if (FS.getLS().getString("key_minio_access", "").isNotEmpty()) {
                    try {
                        AESCrypt.decrypt(FS.getLS().getString("key_minio_access", ""))
                    } catch (e: Exception) {
                        LogMgr.w(TAG, e.message, e)
                        // Production falls back to the prod keys, not the test keys used by
                        // testConfig.
                        RabbitCredentialsProvider.prodAccessKey()
                    }
                } else {
                    RabbitCredentialsProvider.prodAccessKey()
                }
            }

            fun getDecryptSecretKey(): String {
                return if (FS.getLS().getString("key_minio_secret", "").isNotEmpty()) {
                    try {
                        AESCrypt.decrypt(FS.getLS().getString("key_minio_secret", ""))
                    } catch (e: Exception) {
                        LogMgr.w(TAG, e.message, e)
                        RabbitCredentialsProvider.prodSecretKey()
                    }
                } else {
                    RabbitCredentialsProvider.prodSecretKey()
                }
            }

            override val accessKey: String = getDecryptAccessKey()

            override val secretKey: String = getDecryptSecretKey()

            /**
             * ip and port read storage again, separately from the reads behind endpoint.
             */
            override val ip: String = getMinioAddress()

            override val port: Int = getMinioPort()

            fun getMinioAddress(): String {
                return if (FS.getLS().getString("key_minio_ip", "").isNotEmpty()) {
                    try {
                        FS.getLS().getString("key_minio_ip", "203.0.113.10")
                    } catch (e: Exception) {
                        LogMgr.w(TAG, e.message, e)
                        "203.0.113.10"
                    }
                } else {
                    "203.0.113.10"
                }
            }

            // A stored port of 0 means none is configured
            fun getMinioPort(): Int {
                // Same rule as the test port but with a default of 9001, so an empty store yields
                // an endpoint ending in ":9001".
                return if (FS.getLS().getInt("key_minio_port", 0) != 0) {
                    try {
                        FS.getLS().getInt("key_minio_port", 9001)
                    } catch (e: Exception) {
                        LogMgr.w(TAG, e.message, e)
                        9001
                    }
                } else {
                    9001
                }
            }
        }
    }

    /**
     * Fixed values only, so tests get a deterministic config without storage or decryption;
     * endpoint always formats the fixed host with port 9003.
     */
    private fun unitTestConfig(): Config {
        return object : Config {
            private val IP: String = getMinioAddress()
            private val TEST_PORT: Int = getMinioPort()
            private val URL_FORMAT: String = getFormat()
            override val ip: String = getMinioAddress()
            override val port: Int = getMinioPort()
            override val endpoint: String = String.format(URL_FORMAT, IP, TEST_PORT)

            fun getDecryptAccessKey(): String {
                return "unitTestAccessKey"
            }

            fun getDecryptSecretKey(): String {
                return "unitTestSecretKey"
            }

            override val accessKey: String = getDecryptAccessKey()

            override val secretKey: String = getDecryptSecretKey()

            fun getFormat(): String {
                return FORMAT_HTTPS
            }

            fun getMinioAddress(): String {
                return "203.0.113.10"
            }

            fun getMinioPort(): Int {
                return 9003
            }
        }
    }

    /**
     * Contract for all three variants; in each one, endpoint is ip and port formatted through
     * FORMAT_HTTPS.
     */
    interface Config {
        val ip: String
        val port: Int
        val endpoint: String
        val accessKey: String
        val secretKey: String
    }

    /**
     * TEST and UNIT_TEST both default to port 9003, but only TEST reads storage and decrypts keys.
     */
    enum class Environment {
        TEST,
        PROD,
        UNIT_TEST
    }
}
