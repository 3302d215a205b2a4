/*
 * Shows available app updates and drives their download and install through AppUpdatesViewModel.
 * Taps go through startUpdate: below Android 13 it asks the host activity for storage permission,
 * then calls viewModel.startUpdate. The view model reports back through single-shot LiveData
 * events: an integrity failure, an install request or a download error. Each observer clears its
 * event after handling it, so the same event is not delivered again when the view is recreated.
 */
package com.fs.apps.ui.appupdates

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import apk.ApkInstaller
import com.fs.activities.R
import com.fs.apps.model.AppUpdateUi
import com.fs.ui.base.ComposeFragment
import selection.callbacks.FileSelectionCallback
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppUpdatesFragment : ComposeFragment() {

    companion object

    private val viewModel: AppUpdatesViewModel by viewModel()

    @Composable
    override fun ScreenContent() {
        // These initial values are shown until each LiveData emits: an empty list, loading, no
        // active package and progress 0.
        val updates = viewModel.items.observeAsState(emptyList()).value
        val loading = viewModel.isLoading.observeAsState(true).value
        val selectedPackage = viewModel.currentOperationPackage.observeAsState(null).value
        val progress = viewModel.progress.observeAsState(0).value
        AppUpdatesScreen(
            viewModel = viewModel,
            items = updates,
            isLoading = loading,
            currentOperationPackage = selectedPackage,
            progress = progress,
            onActionClick = { ui -> startUpdate(ui) }
        )
    }

    private fun startUpdate(ui: AppUpdateUi) {
        // The host activity must implement FileSelectionCallback, or this cast throws
        // ClassCastException.
        val permissionActivity = requireActivity() as FileSelectionCallback
        val missingPermissions = mutableListOf<String>()
        // The storage permission is checked only below API 33; from Android 13 on the list stays
        // empty and the download starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
            !permissionActivity.isAllowed(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (missingPermissions.isNotEmpty()) {
            // The host activity runs the request and calls back on grant, which starts the
            // download, or on denial, which shows a toast.
            permissionActivity.onFilesSelected(
                9001,
                missingPermissions,
                { startUpdateAfterPermission(ui) },
                { showPermissionDenied() }
            )
        } else {
            requestDownload(ui)
        }
    }

    private fun startUpdateAfterPermission(ui: AppUpdateUi) {
        requestDownload(ui)
    }

    private fun showPermissionDenied() {
        Toast.makeText(
            requireContext(),
            getString(R.string.app_update_missing_permissions),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onDestroyView() {
        viewLifecycleOwner.lifecycle.removeObserver(viewModel)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        setTitle(R.string.app_updates_title)
        viewModel.integrityErrorPackage.observe(viewLifecycleOwner) { message ->
            if (message != null) {
                // context is read rather than requireContext, so a fragment no longer attached
                // skips the dialog instead of throwing.
                val dialogContext = context
                if (dialogContext != null) {
                    // The dialog cannot be cancelled, so the error is cleared only through OK.
                    AlertDialog.Builder(dialogContext, R.style.MyAlertDialogStyle)
                        .setTitle(R.string.update)
                        .setMessage(R.string.app_update_integrity_failed)
                        .setPositiveButton(R.string.ok) { _, _ ->
                            viewModel.clearIntegrityError()
                        }
                        .setCancelable(false)
                        .show()
                }
            }
        }
        viewModel.installRequest.observe(viewLifecycleOwner) { result ->
            if (result == null) {
                return@observe
            }
            val (file, packageName, isBundle) = result
            val appInstaller = ApkInstaller(requireActivity(), file, packageName)
            // isBundle is passed negated as the second argument.
            appInstaller.installApk(true, !isBundle)
            viewModel.clearInstallRequest()
        }
        viewModel.apkDownloadError.observe(viewLifecycleOwner) { result ->
            if (result == null) {
                return@observe
            }
            val (errorCode, message) = result
            // A blank message gives the generic text; otherwise only the error code is shown. For
            // example, code 404 with message "Not Found" shows the download-error string formatted
            // with 404.
            val text = if (message.isBlank()) {
                getString(R.string.app_update_unknown_error)
            } else {
                getString(R.string.app_update_download_error, errorCode)
            }
            Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
            viewModel.clearApkDownloadError()
        }
    }

    /**
     * Both the direct path and the after-permission path reach the view model only through here.
     */
    private fun requestDownload(ui: AppUpdateUi) {
        viewModel.startUpdate(ui)
    }
}
