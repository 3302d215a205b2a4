/*
 * Declares how a screen shows plain or error snack bar messages.
 */
package com.fs.ui

interface CanShowSnackBar {
    fun snackBar(resId: Int)
    fun snackBar(message: CharSequence)
    fun snackbarError(resId: Int)
    fun snackbarError(msg: String)
    fun snackbarErrorSaveData()
}
