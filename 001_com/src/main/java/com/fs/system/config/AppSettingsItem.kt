package com.fs.system.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Application settings which may change during runtime
 */
class AppSettingsItem : Serializable {
    /**
     * HAProxy server IP address
     */
    @SerializedName("haproxy_ip")
    var haproxyIP: String = ""

    /**
     * Rabbit MQ username
     */
    @SerializedName("rabbit_user")
    var rabbitUser: String = ""

    /**
     * Rabbit MQ password
     */
    @SerializedName("rabbit_password")
    var rabbitPassword: String = ""

    /**
     * HAProxy server port
     */
    @SerializedName("haproxy_port")
    var haproxyPort: Int = -1

    /**
     * SK server IP address
     */
    @SerializedName("sk_ip")
    var skIP: String = ""

    /**
     * SK server port
     */
    @SerializedName("sk_port")
    var skPort: Int = -1

    /**
     * Internal or external SSL cert
     */
    @SerializedName("internal_cert")
    var useInternalCert: Boolean = true

    /**
     * FTP server user
     */
    @SerializedName("ftp_user")
    var ftpUser: String = ""

    /**
     * FTP server password
     */
    @SerializedName("ftp_password")
    var ftpPassword: String = ""

    /**
     * MINIO access key
     */
    @SerializedName("minio_access_key")
    var minioAccessKey: String = ""

    /**
     * MINIO secret key
     */
    @SerializedName("minio_secret_key")
    var minioSecretKey: String = ""

    /**
     * MINIO ip
     */
    @SerializedName("minio_ip")
    var minioIP: String = ""

    /**
     * MINIO port
     */
    @SerializedName("minio_port")
    var minioPort: Int = -1


    /**
     * Fleet server url
     */
    @SerializedName("fleet_url")
    var fleetUrl: String = ""


    /**
     * Lists every field except haproxyPort, skPort and useInternalCert. Reading a port from this
     * text is not possible; the other values appear exactly as stored, strings inside single
     * quotes.
     */
    override fun toString(): String {
        return "AppSettingsItem(haproxyIp='$haproxyIP', rabbitUser='$rabbitUser', rabbitPassword='$rabbitPassword', skIP='$skIP', ftpUser='$ftpUser', ftpPassword='$ftpPassword', minioAccessKey='$minioAccessKey', minioSecretKey='$minioSecretKey', minioIP='$minioIP', minioPort=$minioPort, fleetUrl='$fleetUrl')"
    }
}
