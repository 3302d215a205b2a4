/*
 * Extends the shared document-selection loading page with a photo section that becomes required
 * once any document is chosen. The parent supplies the selection handling and selectedDocuments.
 * This class swaps in its own option list and adds a hidden section holding a photo widget and a
 * CMR example link. It shows or hides that section from onSelectionChanged. Photo launchers are
 * registered in onCreate and handed to the widget in onViewCreated. applyParams adds the photos
 * after the parent's own parameters.
 */
package com.fs.tms.ui.scenarios.slexpress.loading

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import com.fs.activities.DocumentViewActivity
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.pages.SelectDocumentsLoadingPage
import com.fs.tms.ui.scenarios.widgets.PhotoWidget
import eu.zalvelin.fs.commons.logger.LogFacade
import app.config.IntPair
import photo.CameraPhotoContract
import photo.GalleryPhotoContract
import photo.PhotoInput
import photo.PhotoResult
import photo.ScannedDocumentPhotoContract

class SLDocumentsLoadingPage : SelectDocumentsLoadingPage() {

    companion object {
        private const val GONE_VISIBILITY = View.GONE
    }

    private lateinit var documentsPhotoResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var documentsGalleryResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var scanDocumentContract: ActivityResultLauncher<PhotoInput>
    private lateinit var photoSection: LinearLayout
    private lateinit var documentsPhoto: PhotoWidget

    /**
     * Opens the bundled CMR sample drawable in DocumentViewActivity so the driver can compare it
     * with the paper document.
     */
    private fun onCmrExampleClicked(view: View) {
        DocumentViewActivity.startWithResource(
            requireActivity(),
            R.drawable.sl_express_cmr,
            IntPair(
                1132,
                1600
            )
        )
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // The parent writes its parameters first, then the photos are added under this page's
        // identity.
        super.applyParams(paramsBuilder)

        paramsBuilder.addPhotos(identity, documentsPhoto.getPhotos())
    }

    /**
     * Does not call the parent, so these two checks are the whole validation. With nothing
     * selected it returns the choice prompt; with a selection but no photo it returns the photo
     * prompt.
     */
    override fun getMessage(): String {
        if (selectedDocuments.isEmpty()) {
            return getString(R.string.makeSomeChoice)
        }
        if (documentsPhoto.isEmpty()) {
            return getString(R.string.takePhoto)
        }
        return ""
    }

    /**
     * Ten options, read fresh from resources on each call; they replace the list the parent would
     * otherwise offer.
     */
    override fun getDocumentOptions(): Array<String> = arrayOf(
        getString(R.string.cmr),
        getString(R.string.sl_fv),
        getString(R.string.sl_packaging_list),
        getString(R.string.sl_lieferschein),
        getString(R.string.sl_frachtbrief),
        getString(R.string.sl_hawb),
        getString(R.string.palletReceipt),
        getString(R.string.sl_material_adr),
        getString(R.string.sl_shipper_adr),
        getString(R.string.Other)
    )

    override fun onSelectionChanged(selectedItems: Array<String>?) {
        // Super runs first, so the parent handles the selection before the photo section is
        // toggled.
        super.onSelectionChanged(selectedItems)
        if (selectedItems != null) {
            if (selectedItems.isEmpty()) {
                // Hiding and clearing together means applyParams adds no photos once the selection
                // is emptied.
                photoSection.visibility = GONE_VISIBILITY
                documentsPhoto.clearPhotos()
            } else {
                val itemsAsString = selectedItems.joinToString(
                    ", "
                )
                // With CMR and Other selected, the title is the take-a-picture text, a blank line,
                // a space, then "CMR, Other".
                val title = (getString(
                    R.string.makeDocsPicture
                ) + "\n\n " + itemsAsString)
                documentsPhoto.setTitleText(title)
                photoSection.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        documentsPhotoResultContract = registerForActivityResult(
            CameraPhotoContract()
        ) {
            onDocumentPhotoResult(
                it
            )
        }
        documentsGalleryResultContract = registerForActivityResult(
            GalleryPhotoContract()
        ) {
            onDocumentGalleryResult(
                it
            )
        }
        scanDocumentContract = registerForActivityResult(
            ScannedDocumentPhotoContract()
        ) { result: PhotoResult ->
            onDocumentScanResult(
                result
            )
        }
    }

    override fun onDestroyView() {
        // Detaches the launchers from the widget before the view is torn down.
        documentsPhoto.clearLaunchers()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        LogFacade.debug(
            "SLDocumentsLoadingPage",
            "onViewCreated"
        )
        // The launchers outlive the view, so they are attached again for each new view.
        documentsPhoto.setLaunchers(
            documentsPhotoResultContract,
            documentsGalleryResultContract,
            scanDocumentContract
        )
    }

    override fun onInitialize() {
        // The parent's content is added first, so the photo section lands below it.
        super.onInitialize()

        photoSection = createLinearLayout(true)

        documentsPhoto = createPhoto(
            true,
            getString(
                R.string.makeDocsPicture
            )
        )
        photoSection.addView(documentsPhoto)

        val helpBtn = createLabelView(
            getString(
                R.string.cmrExample
            )
        )
        helpBtn.setOnClickListener { onCmrExampleClicked(it) }
        photoSection.addView(helpBtn)

        // Stays hidden until onSelectionChanged receives a non-empty selection.
        photoSection.visibility = GONE_VISIBILITY

        addContentView(photoSection)
    }

    /**
     * Camera, gallery and scanner results all go to the same widget.
     */
    private fun onDocumentPhotoResult(result: PhotoResult) {
        documentsPhoto.handleResult(result)
    }

    private fun onDocumentGalleryResult(result: PhotoResult) {
        documentsPhoto.handleResult(result)
    }

    private fun onDocumentScanResult(result: PhotoResult) {
        documentsPhoto.handleResult(result)
    }
}
