/*
 * Shows one photo step of the damage scenario, set up by the fragment arguments titles,
 * instructionImage and typeId. onCreate reads these arguments and registers the camera and
 * scanned-document launchers, and onDestroy unregisters them. Each returned image path goes into
 * the local photos list with typeId and the current description, and is also shown in
 * flexPhotoContainer. Editing the description updates the caption on the photos of this type.
 * Validation checks the scenario's protocolScenarioPhotos, not the local list.
 */
package com.fs.damage_protocol.ui.scenarios.zalvelin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import com.fs.blobFiles.data.BlobFile
import com.fs.activities.R
import com.fs.common.protocol.ProtocolBasePage
import app.common.Photo
import app.damage.DamageScenarioViewModel
import app.db.dalvirix.DalviRixDictEntity
import app.ui.binding.ZalleVoPage3Binding
import zallevo.SpinnerItem
import photo.CameraPhotoContract
import photo.PhotoInput
import photo.ScannedDocumentPhotoContract
import photo.registerDefault

class ZalleVoPage3 : ProtocolBasePage<DamageScenarioViewModel, ZalleVoPage3Binding>() {

    /**
     * Set only when arguments exist; showTitles throws if it was never set.
     */
    private lateinit var titles: Array<String>
    /**
     * Drawable resource id for the instruction picture; 0 when the argument is absent.
     */
    private var instructionImage = 0
    /**
     * Photo type collected by this page; it tags new photos and selects the validation and
     * scan-button rules.
     */
    private var typeId = 0

    lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
    lateinit var scanDocumentPhotoResultContract: ActivityResultLauncher<PhotoInput>
    var description: String? = null
    var photos: MutableList<Photo> = mutableListOf()
    var items: MutableList<DalviRixDictEntity> = mutableListOf()

    /**
     * Returns the first translation matching both key and language, or null when none matches.
     */
    private fun findItemDescription(itemId: Int, languageCode: String) =
        items.find { it.fleetKey == itemId && it.languageCode == languageCode }?.translation

    private fun addPhoto(path: String) {
        photos.add(Photo(typeId, path, description))
        viewBinding.flexPhotoContainer.addDocument(
            BlobFile(
                path,
                BlobFile.Bucket.DAMAGE_PROTOCOL,
                0
            )
        )
        // Scrolls to the bottom so the newly added document comes into view.
        viewBinding.scrollView.fullScroll(View.FOCUS_DOWN)
    }

    private fun showTitles() {
        // At least two titles are needed; with fewer nothing changes, and any beyond two are
        // ignored.
        if (titles.size > 1) with(viewBinding) {
            handoverGeneralVehicleTitle.text = titles[0]
            dpGeneralVehicleTitle2.text = titles[1]
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) = ZalleVoPage3Binding.inflate(inflater, container, false)

    override fun updateLanguageUi(language: String) {
        super.updateLanguageUi(language)

        viewBinding.handoverGeneralVehicleTitle.text = getLocalizedString(R.string.step)
        viewBinding.dpGeneralVehicleEdit.hint = getLocalizedString(R.string.editDescription)

        viewBinding.dpTakePhotoTitle.text = getLocalizedString(R.string.takePhoto)

        val scanDocumentShown = isScanDocumentShown()
        if (scanDocumentShown)
            viewBinding.dpScanDocumentTitle.text = getLocalizedString(R.string.scanDocument)

        viewBinding.btnGo.text = getLocalizedString(R.string.GoOn)

        // This overwrites the second title set by showTitles with the dictionary translation, or
        // null when there is none.
        viewBinding.dpGeneralVehicleTitle2.text = findItemDescription(typeId, getCurrentLanguage())
    }

    override fun getValidationMessage(): String {
        val selectedItem = getScenario().selectedItem.value as SpinnerItem?
        val selectedReason =
            selectedItem?.id

        // Throws if protocolScenarioPhotos is null. Only photos whose id equals typeId count.
        val photos = getScenario().protocolScenarioPhotos.value!!

        // Types 1 to 4 and 7 need at least one photo whose id equals typeId. Types 1 to 4 skip the
        // check when the reason id is 3, and every other type passes. For example, typeId 2 with
        // reason 3 and no photos passes, while typeId 7 with reason 3 and no photos gets the
        // message.
        when (typeId) {
            4,
            3,
            2,
            1 -> {
                return if (selectedReason != null && selectedReason == 3)
                    "" // Skip validation if selectedReason is 3
                else if (!photos.any { it.id == typeId }) {
                    getLocalizedString(R.string.minimumPhotoCount)
                } else {
                    ""
                }
            }
            7 -> {
                return if (!photos.any { it.id == typeId }) {
                    getLocalizedString(R.string.minimumPhotoCount)
                } else {
                    ""
                }
            }
        }

        return ""
    }

    override fun loadData() {
        viewBinding.dpTakePhoto.setOnClickListener {
            // When canAddPhoto returns true, the max-photo dialog is shown and registerDefault is
            // not called on the launcher.
            if (getScenario().canAddPhoto(typeId, photos)) {
                okDialog(getLocalizedString(R.string.maxPhotoReached))
            } else {
                photoResultContract.registerDefault()
            }
        }

        viewBinding.dpScanDocument.setOnClickListener {
            if (getScenario().canAddPhoto(typeId, photos)) {
                okDialog(getLocalizedString(R.string.maxPhotoReached))
            } else {
                scanDocumentPhotoResultContract.registerDefault()
            }
        }

        viewBinding.flexPhotoContainer.setOnDeleteDocumentListener { documentView ->
            val photoToDelete = photos.first { photo -> photo.photoPath == documentView.path }
            photos.remove(photoToDelete)
        }

        viewBinding.dpGeneralVehicleEdit.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A null CharSequence becomes the text "null".
                    description = s.toString()

                    // Every photo added here carries typeId, so all of this page's photos get the
                    // new caption.
                    photos.forEach { photo ->
                        if (photo.id == typeId) photo.caption = description
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
    }

    override fun initListeners() {}

    override fun allowsLandscape() = true

    private fun isScanDocumentShown(): Boolean {
        // Both the resource flag and a typeId of 6 or 8 are required.
        if (resources.getBoolean(R.bool.showScanDocument)) {
            val typeId = typeId
            if (typeId == 6 || typeId == 8) {
                return true
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The !! throws if the arguments lack titles; with no arguments at all, every field
            // keeps its default and titles stays uninitialized.
            titles = it.getStringArray("titles")!!
            instructionImage = it.getInt("instructionImage")
            typeId = it.getInt("typeId")
        }

        // The Activity Result API needs launchers registered before the fragment starts, so this
        // happens in onCreate. An empty path adds nothing.
        photoResultContract = registerForActivityResult(CameraPhotoContract()) { output ->
            if (output.path.isNotEmpty()) addPhoto(output.path)
        }

        scanDocumentPhotoResultContract =
            registerForActivityResult(ScannedDocumentPhotoContract()) { output ->
                if (output.path.isNotEmpty()) addPhoto(output.path)
            }
    }

    override fun initViews(view: View) {}

    override fun onDestroy() {
        photoResultContract.unregister()
        scanDocumentPhotoResultContract.unregister()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showTitles()

        val scanDocumentShown = isScanDocumentShown()
        // The scan views are only ever made visible here; this code never hides them.
        if (scanDocumentShown) {
            viewBinding.dpScanDocumentTitle.visibility = View.VISIBLE
            viewBinding.dpScanDocument.visibility = View.VISIBLE
        }

        viewBinding.vehicleInstructionPhoto.setImageResource(instructionImage)
    }

    companion object
}
