@file:JvmName("PermissionRequests")

package requests

import app.dispatch.PermissionDispatcher

/**
 * The setup calls that MainActivity makes inside PermissionRequester.configure.
 */
fun forRequest(dispatcher: PermissionDispatcher, requestCode: Int, init: (PermissionDispatcher.PermissionRequest) -> Unit) =
    dispatcher.forRequest(requestCode, init)

fun setPermissions(request: PermissionDispatcher.PermissionRequest, permissions: Array<String>) {
    request.permissions = permissions
}

fun onGranted(request: PermissionDispatcher.PermissionRequest, action: () -> Unit) {
    request.granted = action
}

fun onDenied(request: PermissionDispatcher.PermissionRequest, action: () -> Unit) {
    request.denied = action
}
