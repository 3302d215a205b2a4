/*
 * Callbacks the presenter calls while an APK downloads: start, progress, finish, success with the
 * file, failure, loading.
 */
package emergency.presenter

import java.io.File

interface EmergencyView {
    fun onDownloadStart()

    fun onDownloadFinished()

    fun setLoading(loading: Boolean)

    fun onDownloadProgress(progressPercentage: Int)

    fun onDownloadSuccess(file: File)

    fun onDownloadFailed()
}
