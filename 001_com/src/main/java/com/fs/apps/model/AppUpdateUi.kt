package com.fs.apps.model

/**
 * 应用更新信息（用于 UI 展示）。
 */
data class AppUpdateUi(
    val name: String,
    val packageName: String,
    val installedVersionName: String?,
    val installedVersionCode: Long?,
    val remoteVersionName: String,
    val remoteVersionCode: Int,
    val isInstall: Boolean,
    val icon: String?,
    val apkPath: String,
    val md5: String?
)
