package app.permissions

import android.app.Activity
import app.dispatch.PermissionDispatcher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionRequester(private val activity: Activity) {
    /**
     * Set only by configure. Using it before configure throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dispatcher: PermissionDispatcher
        private set

    fun configure(init: (PermissionDispatcher) -> Unit) {
        dispatcher = PermissionDispatcher(this)
        init(dispatcher)
    }

    private fun requestPermissions(
        permissions: Array<String>,
        requestCode: Int,
        requestAll: Boolean
    ) {
        // With requestAll the rationale check is skipped and everything is requested directly
        val rationaleNeeded = if (!requestAll) findUngranted(permissions) else emptyList()
        // Permissions for which shouldShowRequestPermissionRationale returns true go to the dispatcher's rationale and are not
        // requested yet.
        if (!rationaleNeeded.isEmpty()) {
            dispatcher.showRationale(requestCode, rationaleNeeded)
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    private fun findUngranted(permissions: Array<String>): List<String> =
        permissions.filter { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            .toList()

    fun request(requestCode: Int) {
        dispatchRequest(requestCode, requestAll = false)
    }

    fun dispatchRequest(requestCode: Int, requestAll: Boolean) {
        // An unregistered request code throws, so every code must be known to the dispatcher
        // first.
        val requested = dispatcher.permissionsFor(requestCode)
            ?: throw PermissionDeniedException(requestCode, activity)
        // Only permissions for which checkSelfPermission returns non-zero are requested. If none remain, the
        // granted callback runs at once.
        val pending = requested
            .filter { ContextCompat.checkSelfPermission(activity, it) != 0 }
            .toTypedArray()
        if (pending.isEmpty()) {
            dispatcher.onGranted(requestCode)
        } else {
            requestPermissions(pending, requestCode, requestAll)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // A null action means nothing runs for this result.
        val action = dispatcher.resultAction(requestCode, grantResults)
        action?.invoke()
    }

    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == 0
}
