/*
 * Scenario page that asks whether customs documents are carried, lets the user tick which ones,
 * and asks for a photo once any are ticked. onInitialize builds the yes/no question, the checkbox
 * group and a hidden photo widget, and registers the page as the group's listener so that
 * onSelectionChanged can show, hide or clear the photo widget. Camera, gallery and scan launchers
 * are registered in onCreate, given to the photo widget in onViewCreated and cleared in
 * onDestroyView. getMessage decides whether the page is complete, and applyParams writes the
 * ticked types and the photos into the status builder.
 */
package com.fs.tms.ui.scenarios.overis.loading

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.CheckBoxGroup
import com.fs.tms.ui.scenarios.widgets.PhotoWidget
import com.fs.tms.ui.scenarios.widgets.WidgetFactory
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import eu.zalvelin.fs.commons.logger.LogFacade
import selection.SelectionCallback
import photo.CameraPhotoContract
import photo.GalleryPhotoContract
import photo.PhotoInput
import photo.PhotoResult
import photo.ScannedDocumentPhotoContract

class CustomsDocumentsPage : BasePage(), SelectionCallback<Array<String>> {

    private lateinit var documentsQuestion: YesNoRadioView
    private lateinit var documentsList: CheckBoxGroup
    private lateinit var photo: PhotoWidget
    /**
     * All three launchers pass their PhotoResult to the same photo widget; only the contract
     * differs.
     */
    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var galleryResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var scanDocumentContract: ActivityResultLauncher<PhotoInput>


    /**
     * Getter rather than stored value: each read calls getString again and builds a new array.
     */
    private val customsDocumentNames: Array<String>
        get() = arrayOf(
            getString(R.string.overis_customs_exa),
            getString(R.string.overis_customs_exd),
            getString(R.string.overis_customs_t1),
            getString(R.string.overis_customs_t2),
            getString(R.string.overis_customs_mrn),
            getString(R.string.overisCustomsSafetyCard)
        )

    override fun onContentCreated() {
        // The check is needed because documentsList is lateinit and only assigned in onInitialize;
        // it re-adds the listener that onDestroyView removes.
        if (this::documentsList.isInitialized)
            documentsList.addListener(this)
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setCustomsDocTypes(documentsList.getSelectedArray())
        // Photos are added under this page's identity.
        paramsBuilder.addPhotos(identity, photo.getPhotos())
    }

    override fun getMessage(): String =
        when {
            // Checks run in order and the first match picks the message: first an unanswered
            // question, then, under yes, an empty selection, then a missing photo. Example: yes
            // with one document ticked and no photo gives takePhoto. Answering no skips the later
            // checks and returns an empty string.
            documentsQuestion.isEmpty() -> getString(R.string.fill_out_the_form)
            (documentsQuestion.isYesSelected
                    && documentsList.isEmpty()) -> getString(R.string.fill_out_the_form)
            (documentsQuestion.isYesSelected
                    && photo.isEmpty()) -> getString(R.string.takePhoto)
            else -> ""
        }

    override fun onSelectionChanged(ss: Array<String>?) {
        ss?.let {
            // An empty selection hides the widget and drops its photos, so photos from an earlier
            // selection are not sent by applyParams.
            if (ss.isEmpty()) {
                photo.visibility = View.GONE
                photo.clearPhotos()
                return
            }

            // The title is the mandatory label, a blank line, a space and the chosen names;
            // ticking A and B gives the label followed by "\n\n A, B".
            val text = getString(R.string.mandatoryCustomsDocuments) + "\n\n " + ss.joinToString(", ")
            photo.setTitleText(text)
            photo.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AndroidX requires registerForActivityResult to be called before the fragment is started,
        // which is why this is done in onCreate.
        photoResultContract = registerForActivityResult(
            CameraPhotoContract()
        ) { result: PhotoResult ->
            photo.handleResult(result)
        }
        galleryResultContract = registerForActivityResult(
            GalleryPhotoContract()
        ) { result: PhotoResult ->
            photo.handleResult(result)
        }
        scanDocumentContract = registerForActivityResult(
            ScannedDocumentPhotoContract()
        ) { result: PhotoResult ->
            photo.handleResult(result)
        }
    }

    override fun onDestroyView() {
        // Launchers and the listener are detached before the view is torn down, matching
        // setLaunchers in onViewCreated and addListener.
        photo.clearLaunchers()
        documentsList.removeListener(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogFacade.debug(TAG, "onViewCreated")
        photo.setLaunchers(photoResultContract, galleryResultContract, scanDocumentContract)
    }

    override fun onInitialize() {
        addContentView(createLabel(R.string.customsDocsQuestion))
        documentsQuestion = createTextButtonEmpty()
        documentsQuestion.yesRadioBtn.contentDescription = "customsDocumentsYes"
        documentsQuestion.noRadioBtn.contentDescription = "customsDocumentsNo"
        // Answering no clears any ticked documents.
        documentsQuestion.setOnSelectionChangedListener { checked: Boolean ->
            if (!checked) documentsList.clearSelection()
        }
        addContentView(documentsQuestion)

        val documentLayout = createLinearLayout()
        documentLayout.addView(createLabel(getString(R.string.WhatDocumentsYouHave)))

        documentsList = createSpinnerFromStrings(customsDocumentNames).apply {
            addListener(this@CustomsDocumentsPage)
        }
        documentLayout.addView(documentsList)
        addContentView(documentLayout)
        documentsQuestion.yesLayout = documentLayout

        // The photo widget starts hidden; onSelectionChanged shows it once at least one document
        // is ticked.
        photo = createPhoto().apply { visibility = View.GONE }
        addContentView(photo)
    }

    companion object {
        private const val TAG = "CustomsDocumentsPage"
    }
}
