/*
 * Checks one permission, or requests several and reports the outcome by callback.
 */
package com.fs.permissions

interface PermissionActivity {
    fun hasPermission(permission: String): Boolean
    fun requestPermissions(
        requestCode: Int,
        permissions: List<String>,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    )
}
