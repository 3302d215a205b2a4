package com.fs.system.config

import cm.c_2
import java.io.Serializable

/**
 * Application settings which may change during runtime
 */
class AppSettingsItem : Serializable {
    /**
     * HAProxy server IP address
     */
    @c_2("haproxy_ip")
    var haproxyIP: String = ""

    /**
     * Rabbit MQ username
     */
    @c_2("rabbit_user")
    var rabbitUser: String = ""

    /**
     * Rabbit MQ password
     */
    @c_2("rabbit_password")
    var rabbitPassword: String = ""

    /**
     * HAProxy server port
     */
    @c_2("haproxy_port")
    var haproxyPort: Int = -1

    /**
     * SK server IP address
     */
    @c_2("sk_ip")
    var skIP: String = ""

    /**
     * SK server port
     */
    @c_2("sk_port")
    var skPort: Int = -1

    /**
     * Internal or external SSL cert
     */
    @c_2("internal_cert")
    var useInternalCert: Boolean = true

    /**
     * FTP server user
     */
    @c_2("ftp_user")
    var ftpUser: String = ""

    /**
     * FTP server password
     */
    @c_2("ftp_password")
    var ftpPassword: String = ""

    /**
     * MINIO access key
     */
    @c_2("minio_access_key")
    var minioAccessKey: String = ""

    /**
     * MINIO secret key
     */
    @c_2("minio_secret_key")
    var minioSecretKey: String = ""

    /**
     * MINIO ip
     */
    @c_2("minio_ip")
    var minioIP: String = ""

    /**
     * MINIO port
     */
    @c_2("minio_port")
    var minioPort: Int = -1


    /**
     * Fleet server url
     */
    @c_2("fleet_url")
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
