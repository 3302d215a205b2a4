/*
 * Shows one photo step of a handover scenario, tied to a single exposition entry whose
 * fsIdentifier keys every photo it stores. The user either takes a new picture through the camera
 * contract registered in onCreate, or fetches the last stored one: a local file in the orders
 * directory is previewed at once, otherwise an upload call is awaited and a download flow is
 * collected, with view changes done on mainDispatcher. A previewed photo joins the scenario only
 * when confirmed. Both routes replace any earlier photo with the same identifier in scenario.files
 * and flexPhotoContainer, and validation checks scenario.files for that identifier.
 */
package com.fs.handover_protocol.ui.scenarios.common_scenarios

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.coroutineScope
import com.fs.blobFiles.data.BlobFile
import coil3.load
import com.fs.activities.R
import com.fs.common.protocol.ProtocolBasePage
import app.ui.binding.HandoverPhotoScenarioBinding
import app.di4.ComponentHolder
import com.fs.blobFiles.transfer.Complete
import com.fs.blobFiles.transfer.Error
import eu.zalvelin.fs.commons.logger.LogFacade
import com.fs.handover_protocol.rabbit.dto.FirmExpositionsDict
import app.common.Photo
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.CameraPhotoContract
import photo.PhotoInput
import photo.registerDefault
import com.fs.handover_protocol.rabbit.HandoverVehicleType
import app.util.AppHelper
import app.util.TimeUtil
import app.handover.viewmodel.HandoverScenarioViewModel

/**
 * firmExpositionsMap is keyed by language; updateFirmExpositionDict picks the entry whose key
 * equals getCurrentLanguage().
 */
class HandoverPhoto(
    private val firmExpositionsMap: Map<String, FirmExpositionsDict>,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher
) : ProtocolBasePage<HandoverScenarioViewModel, HandoverPhotoScenarioBinding>() {
    /**
     * Must be assigned before any callback reads it (onViewCreated, updateLanguageUi, the log in
     * onDestroy); the fallback in updateFirmExpositionDict also reads the current value, so an
     * unset field throws there.
     */
    lateinit var firmExpositionsDict: FirmExpositionsDict
    /**
     * Path shown in the preview or last taken; confirmCurrentPhoto does nothing while it is null.
     */
    private var currentPhotoPath: String? = null
    /**
     * Created in onCreate, before any click can launch it, and unregistered in onDestroy.
     */
    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>

    init {
        // Injection runs at construction, so injected members are ready before any lifecycle
        // callback.
        ComponentHolder.instance.handoverComponent.inject(this)
    }

    /**
     * Moves the previewed photo into the scenario: the preview panel closes, any photo already
     * stored for this identifier is dropped, and the new one goes to the container and to
     * scenario.files marked as downloaded, unlike a camera shot in onPhotoTaken.
     */
    private fun confirmCurrentPhoto() {
        currentPhotoPath?.let {
            viewBinding.previousPhotoLayout.visibility = View.GONE
            updatePhotoVisibility(it)
            viewBinding.flexPhotoContainer.addDocument(toBlobFile(it), true)
            toPhoto(it, true)
        }
    }

    /**
     * The bucket comes from the stored scenario item with the same id, otherwise a dynamic
     * handover bucket name is built from the current time. A null path adds nothing; duplicates
     * are not checked here, so callers run updatePhotoVisibility first.
     */
    private fun toPhoto(photo: String?, isDownloaded: Boolean) {
        if (photo != null) {
            getScenario().files.add(
                Photo(
                    firmExpositionsDict.fsIdentifier,
                    photo,
                    firmExpositionsDict.translation,
                    isDownloaded,
                    getScenario().findItemById(firmExpositionsDict.fsIdentifier)?.bucketName
                        ?: BlobFile.Bucket.HANDOVER_PROTOCOL.getDynamicBucketName(TimeUtil.now())
                )
            )
        }
    }

    /**
     * Changes no visibility: for a non-empty path it removes the scenario file with this
     * exposition's id and, when removeFileById returns a path, the matching container document, so
     * the photo added next replaces the earlier one.
     */
    private fun updatePhotoVisibility(photo: String?) {
        if (photo != null && photo.isNotEmpty()) {
            getScenario().removeFileById(firmExpositionsDict.fsIdentifier)
                ?.let { viewBinding.flexPhotoContainer.removeDocumentByPath(it) }
        }
    }

    /**
     * Wraps a local path as a handover-bucket BlobFile for display in the container.
     */
    private fun toBlobFile(path: String) = BlobFile(path, BlobFile.Bucket.HANDOVER_PROTOCOL, 0)

    // Maps the unit type and angle position to its instruction icon
    private fun getAngleIcon(item: FirmExpositionsDict): Int? =
        when (item.type) {
            // Vehicle angles use identifiers 1 to 4; for example id 2 maps to
            // ic_take_photo_angle_4, not angle_2.
            HandoverVehicleType.VEHICLE -> when (item.fsIdentifier) {
                1 -> R.drawable.ic_take_photo_angle_1
                2 -> R.drawable.ic_take_photo_angle_4
                3 -> R.drawable.ic_take_photo_angle_2
                4 -> R.drawable.ic_take_photo_angle_3
                else -> null
            }
            // Trailer identifiers are offset by 100: id 102 gets the same icon as vehicle id 2.
            HandoverVehicleType.TRAILER -> when (item.fsIdentifier) {
                101 -> R.drawable.ic_take_photo_angle_1
                102 -> R.drawable.ic_take_photo_angle_4
                103 -> R.drawable.ic_take_photo_angle_2
                104 -> R.drawable.ic_take_photo_angle_3
                else -> null
            }
            else -> when (item.fsIdentifier) {
                // Any other type falls back to the vehicle numbering; an unmatched id yields null.
                1 -> R.drawable.ic_take_photo_angle_1
                2 -> R.drawable.ic_take_photo_angle_4
                3 -> R.drawable.ic_take_photo_angle_2
                4 -> R.drawable.ic_take_photo_angle_3
                else -> null
            }
        }

    /**
     * Three outcomes: a stored scenario item whose file exists locally is previewed at once; a
     * stored item without a local file is fetched remotely; with no stored item, the value from
     * resolveStatusText is previewed or, when null, a notice is shown.
     */
    private fun getLastPhoto() {
        lifecycle.coroutineScope.launch {
            if (getScenario().hasItemWithId(firmExpositionsDict.fsIdentifier)) {
                // Relies on findItemById agreeing with the hasItemWithId check above; otherwise
                // the !! throws.
                val fileName = getScenario().findItemById(firmExpositionsDict.fsIdentifier)!!.fileName
                // A null fileName gives no file and falls through to the remote branch.
                val file = fileName?.let { File(AppHelper.getOrdersDirectory(), it) }
                if (file != null && file.exists()) {
                    currentPhotoPath = file.absolutePath
                    loadPhotoPreview()
                } else {
                    // Shows the panel with the progress view while fetching; a failed upload, a
                    // Complete result or an Error result each hide the progress again.
                    setPhotoVisibility(View.VISIBLE, View.VISIBLE)
                    // This runs on ioDispatcher inside the view lifecycle scope. Every view change
                    // switches back to mainDispatcher.
                    viewLifecycleOwner.lifecycle.coroutineScope.launch(ioDispatcher) {
                        // Runs off the main thread; false ends the coroutine after the notice, so
                        // no download is tried.
                        val success = getScenario().uploadItemPhoto(firmExpositionsDict.fsIdentifier)
                        if (!success) {
                            withContext(mainDispatcher) {
                                setPhotoVisibility(View.GONE)
                                okDialog(
                                    getLocalizedString(R.string.noPhotoLastProtocolFound),
                                    null,
                                    getLocalizedString(R.string.attention) + "!",
                                    getLocalizedString(R.string.ok)
                                )
                            }
                            return@launch
                        } else {
                            // map only wraps the flow; collect() drives it, and each emission
                            // switches to mainDispatcher to touch views. Results other than
                            // Complete and Error are ignored.
                            getScenario().downloadFile(firmExpositionsDict.fsIdentifier)
                                ?.map { result ->
                                    withContext(mainDispatcher) {
                                        when (result) {
                                            is Complete -> {
                                                currentPhotoPath = result.file.absolutePath
                                                loadPhotoPreview()
                                            }

                                            is Error -> {
                                                okDialog(getLocalizedString(R.string.unknownError))
                                                setPhotoVisibility(View.GONE)
                                            }

                                            else -> {}
                                        }
                                    }
                                }?.collect()
                        }
                    }
                }
            } else {
                // The resolved value is used directly as the preview path; null means nothing to
                // show.
                currentPhotoPath = getScenario().resolveStatusText(firmExpositionsDict.fsIdentifier)
                if (currentPhotoPath != null)
                    loadPhotoPreview()
                else {
                    setPhotoVisibility(View.GONE)
                    okDialog(
                        getLocalizedString(R.string.noPhotoLastProtocolFound),
                        null,
                        getLocalizedString(R.string.attention) + "!",
                        getLocalizedString(R.string.ok)
                    )
                }
            }
        }
    }

    /**
     * Camera callback: replaces any stored photo for this identifier with the new file, recorded
     * as not downloaded, then scrolls to the bottom of the page.
     */
    private fun onPhotoTaken(path: String) {
        LogFacade.debug(
            "BaseFragment",
            "onPhoto: $path, typeId: ${firmExpositionsDict.fsIdentifier}"
        )
        updatePhotoVisibility(path)
        toPhoto(path, false)
        viewBinding.flexPhotoContainer.addDocument(toBlobFile(path))
        viewBinding.handoverScrollView.fullScroll(View.FOCUS_DOWN)
        currentPhotoPath = path
    }

    /**
     * With no entry for the current language, keeps the current entry but blanks translation and
     * description; e.g. keys en and de with language fr give the copy with empty texts.
     */
    private fun updateFirmExpositionDict() {
        firmExpositionsDict =
            firmExpositionsMap.filter { it.key == getCurrentLanguage() }.values.firstOrNull()
                ?: firmExpositionsDict.copy(translation = "", description = "")
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space in the layout when no icon matches.
     */
    private fun updateVehicleIcon() {
        val icon = getAngleIcon(firmExpositionsDict)
        if (icon == null) {
            viewBinding.handoverVehicleInstructionPhoto.visibility = View.INVISIBLE
            return
        }

        viewBinding.handoverVehicleInstructionPhoto.setImageResource(icon)
        viewBinding.handoverVehicleInstructionPhoto.visibility = View.VISIBLE
    }

    /**
     * Progress defaults to GONE, so callers passing one value also hide the spinner.
     */
    private fun setPhotoVisibility(previousPhotoLayoutVisibility: Int, progressViewVisibility: Int = View.GONE) {
        viewBinding.previousPhotoLayout.visibility = previousPhotoLayoutVisibility
        viewBinding.photoScenarioProgressView.visibility = progressViewVisibility
    }

    /**
     * Re-adds only the first stored photo with this identifier to the container, for a freshly
     * created view.
     */
    private fun restorePhotoFromList() {
        getScenario().files.firstOrNull { it.id == firmExpositionsDict.fsIdentifier }?.let {
            viewBinding.flexPhotoContainer.addDocument(toBlobFile(it.photoPath))
            LogFacade.debug("HandoverPhoto", "restore: ${it.photoPath}")
        }
    }

    /**
     * Title is built from two localized strings as "A (B)"; the heading shows the exposition's
     * translation, or empty when it is null.
     */
    private fun updateTitle() {
        pageTitle = getLocalizedString(R.string.generalConditionVehicle) + " (" +
                    getLocalizedString(R.string.summary_photos) + ")"
        viewBinding.handoverGeneralVehicleTitle.text =
            firmExpositionsDict.translation ?: ""
    }


    // loads photoName into photoView
    private fun loadPhotoPreview() {
        // Shows the panel and hides the progress before loading; with a null path only the panel
        // appears.
        setPhotoVisibility(View.VISIBLE)
        currentPhotoPath?.let {
            viewBinding.photoView.load(it)
        }
    }

    /**
     * Called again after re-inflation in onConfigurationChanged, so every handler here is
     * reattached to the new views.
     */
    override fun loadData() {
        viewBinding.apply {
            handoverTakePhoto.setOnClickListener {
                photoResultContract.registerDefault()
            }
            flexPhotoContainer.setOnDeleteDocumentListener {
                // Removes only the first photo whose path equals the deleted document's path.
                getScenario().files.find { photo ->
                    photo.photoPath == it.path
                }?.let { foundPhoto ->
                    getScenario().files.remove(foundPhoto)
                }
            }


            handoverTakePreviousPhoto.setOnClickListener {
                getLastPhoto()
            }

            btnPhotoCancel.setOnClickListener {
                viewBinding.previousPhotoLayout.visibility = View.GONE
            }

            btnPhotoAdd.setOnClickListener {
                confirmCurrentPhoto()
            }
        }

    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) =
        HandoverPhotoScenarioBinding.inflate(inflater, container, false)

    /**
     * Passes with an empty string once scenario.files holds any photo with this exposition's id;
     * an empty list goes straight to the minimum-photo message.
     */
    override fun getValidationMessage(): String {

            if ((getScenario().files).isNotEmpty()) {
                (getScenario().files).forEach { entry ->
                    if (entry.id == firmExpositionsDict.fsIdentifier) {
                        return ""
                    }
                }
            }

            return getLocalizedString(R.string.minimumPhotoCount)
        }

    override fun onDestroy() {
        // Any exception from these cleanup calls is discarded so super.onDestroy still runs.
        try {
            LogFacade.debug("HandoverPhoto", "destroy: ${firmExpositionsDict.fsIdentifier}")
            photoResultContract.unregister()
            viewBinding.flexPhotoContainer.clearDocuments()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun initViews(view: View) {
    }

    override fun initListeners() {
    }

    override fun updateLanguageUi(language: String) {
        super.updateLanguageUi(language)
        // Refreshes the exposition entry before updateTitle so the heading uses the new language's
        // translation.
        updateFirmExpositionDict()
        updateTitle()
        viewBinding.btnGo.text = getLocalizedString(R.string.GoOn)
        viewBinding.dpTakePhotoTitle.text = getLocalizedString(R.string.takePhoto)
        viewBinding.btnPhotoCancel.text =
            getLocalizedString(R.string.cancel)
        viewBinding.btnPhotoAdd.text = getLocalizedString(R.string.add)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posted to the root view so the work runs later on the main thread; a null
        // safeViewBinding skips it, and the isAdded check skips it if the fragment was detached
        // meanwhile.
        safeViewBinding?.root?.post {
            if (!isAdded)
                return@post
            // Re-inflation replaces the views, so handlers, texts, icon and the stored photo are
            // all set up again below.
            reInflateViewForConfigChange()
            viewBinding.apply {
                // btnGo is wired here, not in loadData.
                btnGo.setOnClickListener { goToNextPage() }
            }
            loadData()
            updateLanguageUi(getCurrentLanguage())
            updateTitle()
            updateVehicleIcon()
            restorePhotoFromList()
            // Set only after the stored photo has been restored into the container: from then on
            // the container is filled from scenario.files, not from its saved view state.
            viewBinding.flexPhotoContainer.ignoreState = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty result path is ignored, leaving the scenario unchanged.
        photoResultContract = registerForActivityResult(CameraPhotoContract()) { result ->
            if (result.path.isNotEmpty())
                onPhotoTaken(result.path)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills title, icon and the stored photo for the new view, the same order used after a
        // configuration change.
        updateTitle()
        updateVehicleIcon()
        restorePhotoFromList()
        viewBinding.flexPhotoContainer.ignoreState = true
    }
}
