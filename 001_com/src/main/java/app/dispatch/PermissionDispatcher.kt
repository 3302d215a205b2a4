package app.dispatch

import android.content.pm.PackageManager
import app.permissions.PermissionRequester

/**
 * Keeps, per request code, the permissions and the callbacks set up through PermissionRequester.configure.
 */
class PermissionDispatcher(private val requester: PermissionRequester) {

    class PermissionRequest {
        var permissions: Array<String> = emptyArray()
        var granted: (() -> Unit)? = null
        var denied: (() -> Unit)? = null
    }

    private val requests = HashMap<Int, PermissionRequest>()

    fun forRequest(requestCode: Int, init: PermissionRequest.() -> Unit) {
        requests[requestCode] = PermissionRequest().apply(init)
    }

    fun permissionsFor(requestCode: Int): Array<String>? = requests[requestCode]?.permissions

    fun onGranted(requestCode: Int) {
        requests[requestCode]?.granted?.invoke()
    }

    /**
     * No rationale text is configured, so the permissions are requested again, this time all at once.
     */
    fun showRationale(requestCode: Int, permissions: List<String>) {
        requester.dispatchRequest(requestCode, requestAll = true)
    }

    /**
     * Granted only when the system returned a result for every permission and all of them are granted.
     */
    fun resultAction(requestCode: Int, grantResults: IntArray): (() -> Unit)? {
        val request = requests[requestCode] ?: return null
        return if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) request.granted else request.denied
    }
}
