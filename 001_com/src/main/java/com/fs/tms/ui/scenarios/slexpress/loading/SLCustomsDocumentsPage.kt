/*
 * Runs a loading page that asks whether customs documents are present, which types they are, and
 * collects photos of them. The yes/no question sits above a checklist of document types. The page
 * listens to that checklist and shows the photo widget only while at least one type is checked,
 * titled with the chosen names. Camera, gallery and scanner launchers are registered in onCreate
 * and handed to the photo widget once the view exists. getMessage validates the answers, and
 * applyParams writes the checked types and the photos into the status request.
 */
package com.fs.tms.ui.scenarios.slexpress.loading

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.CheckBoxGroup
import com.fs.tms.ui.scenarios.widgets.PhotoWidget
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import eu.zalvelin.fs.commons.logger.LogFacade
import photo.CameraPhotoContract
import photo.GalleryPhotoContract
import photo.PhotoInput
import photo.PhotoResult
import photo.ScannedDocumentPhotoContract
import selection.SelectionCallback

class SLCustomsDocumentsPage : BasePage(), SelectionCallback<Array<String>> {

    companion object {
        private const val GONE_VISIBILITY = View.GONE
    }

    /**
     * Each read builds a fresh array from string resources, so it needs the page attached to a
     * context.
     */
    private val documentTypeLabels: Array<String>
        get() = arrayOf(
            getString(R.string.overis_customs_exa),
            getString(R.string.overis_customs_exd),
            getString(R.string.overis_customs_t1),
            getString(R.string.overis_customs_t2),
            getString(R.string.overis_customs_mrn),
            getString(R.string.overisCustomsSafetyCard),
            getString(R.string.sl_ata),
            getString(R.string.barCode)
        )

    /**
     * Registered in onCreate, because the Activity Result API needs registration before the page
     * starts. They outlive the view and are attached to the photo widget again in each
     * onViewCreated.
     */
    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var galleryResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var scanDocumentContract: ActivityResultLauncher<PhotoInput>

    private lateinit var documentsQuestion: YesNoRadioView
    private lateinit var documentsList: CheckBoxGroup
    private lateinit var photo: PhotoWidget

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // Sends whatever is still checked, which is why onQuestionAnswered empties the list when
        // the answer turns to No.
        paramsBuilder.setCustomsDocTypes(documentsList.getSelectedArray())

        paramsBuilder.addPhotos(identity, photo.getPhotos())
    }

    /**
     * Checks run in order and the first failure wins: an unanswered question, then Yes with no
     * type checked, then Yes with no photo. An answer of No goes straight to the empty string,
     * whatever the list or photo hold.
     */
    override fun getMessage(): String {
        if (documentsQuestion.isEmpty()) {
            return getString(R.string.fill_out_the_form)
        }
        if (documentsQuestion.isYesSelected && documentsList.isEmpty()) {
            return getString(R.string.fill_out_the_form)
        }
        if (documentsQuestion.isYesSelected && photo.isEmpty()) {
            return getString(R.string.takePhoto)
        }
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        photoResultContract = registerForActivityResult(
            CameraPhotoContract()
        ) {
            onCameraResult(
                it
            )
        }
        galleryResultContract = registerForActivityResult(
            GalleryPhotoContract()
        ) {
            onGalleryResult(
                it
            )
        }
        scanDocumentContract = registerForActivityResult(
            ScannedDocumentPhotoContract()
        ) {
            onScanResult(
                it
            )
        }
    }

    /**
     * Launchers and the checklist listener are removed before super, so widgets still held in
     * lateinit fields keep no link to this page once its view is gone.
     */
    override fun onDestroyView() {
        photo.clearLaunchers()
        documentsList.removeListener(this)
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
            "SLCustomsDocumentsPage",
            "onViewCreated"
        )
        // Needs photo from onInitialize; reading the lateinit field before then would throw.
        photo.setLaunchers(
            photoResultContract,
            galleryResultContract,
            scanDocumentContract
        )
    }

    override fun onContentCreated() {
        // The list only exists once the content has been built
        if (::documentsList.isInitialized) {
            // Attaches the listener again after onDestroyView removed it.
            documentsList.addListener(this)
        }
    }

    override fun onInitialize() {
        addContentView(
            createLabel(
                R.string.customsDocsQuestion
            )
        )

        documentsQuestion = createTextButtonEmpty()
        documentsQuestion.setOnSelectionChangedListener {
            onQuestionAnswered(it)
        }
        addContentView(documentsQuestion)

        val inDocuments = createLinearLayout()

        inDocuments.addView(
            createLabel(
                getString(
                    R.string.WhatDocumentsYouHave
                )
            )
        )

        // The page itself is the listener, so checklist changes arrive in onSelectionChanged.
        documentsList = createSpinnerFromStrings(documentTypeLabels)
        documentsList.addListener(this)
        inDocuments.addView(documentsList)

        addContentView(inDocuments)

        documentsQuestion.yesLayout = inDocuments

        photo = createPhoto(
            true
        )

        // Stays hidden until onSelectionChanged sees a non-empty selection.
        photo.visibility = GONE_VISIBILITY
        addContentView(photo)
    }

    /**
     * All three sources feed the same widget, so a photo counts the same however it was taken.
     */
    private fun onCameraResult(result: PhotoResult) {
        photo.handleResult(result)
    }

    private fun onGalleryResult(result: PhotoResult) {
        photo.handleResult(result)
    }

    private fun onScanResult(result: PhotoResult) {
        photo.handleResult(result)
    }

    private fun onQuestionAnswered(isPositive: Boolean) {
        if (!isPositive) {
            documentsList.clearSelection()
        }
    }

    override fun onSelectionChanged(selectedItems: Array<String>?) {
        // A null selection leaves the photo widget as it is.
        if (selectedItems != null) {
            if (selectedItems.isEmpty()) {
                photo.visibility = GONE_VISIBILITY
                // Clearing the photos as well means applyParams sends none for an empty selection.
                photo.clearPhotos()
            } else {
                val itemsAsString = selectedItems.joinToString(
                    ", "
                )
                // With T1 and MRN checked, the title is the mandatory-documents text, a blank
                // line, a space, then "T1, MRN".
                val title = (getString(
                    R.string.mandatoryCustomsDocuments
                ) + "\n\n " + itemsAsString)
                photo.setTitleText(title)
                photo.visibility = View.VISIBLE
            }
        }
    }
}
