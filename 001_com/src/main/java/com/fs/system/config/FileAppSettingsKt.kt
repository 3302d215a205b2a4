/*
 * Constants used by FileAppSettings: local file name, remote path template, bucket name and log
 * tag.
 */
@file:JvmName("FileAppSettingsKt")

package com.fs.system.config

internal const val CONFIG_LOCAL_FILE_NAME: String = "fs_settings_local.json"
internal const val CONFIG_REMOTE_FILE_PATH: String = "/fleet%s/firm%s/fs_settings.json"
internal const val CONFIG_BUCKET_NAME = "configuration"

internal val TAG = FileAppSettings::class.java.simpleName
