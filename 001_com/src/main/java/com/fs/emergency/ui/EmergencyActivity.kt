/*
 * Emergency screen whose buttons call the presenter and whose EmergencyView callbacks update the
 * UI. onCreate inflates the binding before setupButtons and setupSupportText, because both use it.
 * The presenter is built on first access, which happens in setupSupportText. Download callbacks
 * drive a progress bar, install the file on success and show an error box on failure.
 */
package com.fs.emergency.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import apk.ApkInstaller
import com.fs.activities.R
import app.ui.binding.EmergencyActivityBinding
import com.fs.widgets.MsgBox
import emergency.presenter.EmergencyPresenter
import emergency.presenter.EmergencyView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.io.File

class EmergencyActivity : AppCompatActivity(), EmergencyView {
    /**
     * SYNCHRONIZED makes concurrent first accesses share one presenter, and parametersOf(this)
     * hands this activity to the Koin definition.
     */
    val presenter: EmergencyPresenter by inject(
            mode = LazyThreadSafetyMode.SYNCHRONIZED,
            parameters = { parametersOf(this) },
            )
    private lateinit var binding: EmergencyActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EmergencyActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupButtons()
        setupSupportText()
    }

    override fun onDestroy() {
        // The view is detached before super.onDestroy runs, while the activity is still intact.
        presenter.detachView()
        super.onDestroy()
    }

    fun setupButtons() {
        binding.openSettings.setOnClickListener { presenter.openSettings(this) }
        binding.restartApp.setOnClickListener { presenter.exitEmergencyMode(this) }
        // The installNewApk button is wired only when this boolean resource is true; otherwise it
        // is removed from the layout with GONE.
        if (resources.getBoolean(R.bool.emergencyApkButtonEnabled)) {
            binding.installNewApk.setOnClickListener { presenter.getNewApk() }
        } else {
            binding.installNewApk.visibility = View.GONE
        }
    }

    fun setupSupportText() {
        // support_contact is used as a format string, with the presenter's support phone as its
        // argument.
        binding.supportContact.text = String.format(
                getString(R.string.support_contact),
                presenter.getSupportPhone(),
        )
    }

    // MARK: EmergencyView

    override fun setLoading(isLoading: Boolean) {
        binding.installNewApk.isEnabled = isLoading
    }

    override fun onDownloadStart() {
        binding.downloadProgress.visibility = View.VISIBLE
    }

    override fun onDownloadProgress(progress: Int) {
        binding.downloadProgress.progress = progress
    }

    override fun onDownloadSuccess(downloadedFile: File) {
        ApkInstaller(
                this,
                downloadedFile,
                "",
        ).installApk(false, false)
    }

    override fun onDownloadFailed() {
        MsgBox.create(
                this,
                getString(R.string.connectionError),
                getString(R.string.downloadDataFromServerError),
        ).show()
    }

    override fun onDownloadFinished() {
        // Resetting progress to 0 makes the next download's bar start empty.
        binding.downloadProgress.visibility = View.GONE
        binding.downloadProgress.progress = 0
    }
}
