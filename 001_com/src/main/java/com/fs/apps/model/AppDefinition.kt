package com.fs.apps.model

/**
 * 应用定义。
 */
data class AppDefinition(
    val name: String,
    val `package`: String,
    val version_name: String,
    val version_code: Int,
    val min_api: Int?,
    val apk_path: String,
    val md5: String?,
    val icon_url: String?,
    val description: String?
)
