/*
 * Callbacks that the emergency presenter uses to show download progress, errors and installation.
 */
package com.fs.emergency.ui

import java.io.File

interface EmergencyView {

    fun installApk(file: File)

    fun setDownloadProgress(percent: Int)

    fun showProgressBar()

    fun hideProgressBar()

    fun showDownloadErrorMessage()

    fun enableInstallButton(enabled: Boolean)
}
