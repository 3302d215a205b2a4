/*
 * Callback with separate handlers for confirming and dismissing a dialog.
 */
package com.fs.interfaces

interface IDialogCallback {
    fun accept()
    fun cancel()
}
