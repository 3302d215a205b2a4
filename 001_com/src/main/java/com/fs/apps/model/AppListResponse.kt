package com.fs.apps.model

/**
 * 应用列表响应。
 */
data class AppListResponse(
    val version: Int,
    val last_updated_ms: Long,
    val apps: List<AppDefinition>
)
