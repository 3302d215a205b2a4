/*
 * Collects a required document photo and an optional comment. Camera, gallery and scanned-document
 * launchers are registered in onCreate, handed to the photo widget in onViewCreated and detached
 * in onDestroyView. Every result from them goes to photo.handleResult. applyParams adds the
 * widget's photos under this page's identity and stores the comment as the documents note.
 */
package com.fs.tms.ui.scenarios.foltrans

import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel.Data.AdditionalParams
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.PhotoWidget
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText

import eu.zalvelin.fs.commons.logger.LogFacade

import photo.CameraPhotoContract
import photo.GalleryPhotoContract
import photo.PhotoInput
import photo.ScannedDocumentPhotoContract

class FoltransPhotoPage : BasePage() {
    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var galleryResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var scanDocumentContract: ActivityResultLauncher<PhotoInput>

    lateinit var comments: ScenarioEditText
    lateinit var photo: PhotoWidget

    override fun getMessage(): String {
        if (photo.isEmpty()) return getString(R.string.takePhoto)
        return ""
    }

    override fun applyParams(paramsBuilder: AdditionalParams.Builder) {
        paramsBuilder.addPhotos(identity, photo.getPhotos())
        paramsBuilder.setDocumentsNote(comments.getNullableValue())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult has to be called before the fragment is started, which is why
        // it runs in onCreate; the callbacks read photo only when a result arrives.
        photoResultContract = registerForActivityResult(
            CameraPhotoContract()
        ) { result -> photo.handleResult(result) }
        galleryResultContract = registerForActivityResult(
            GalleryPhotoContract()
        ) { result -> photo.handleResult(result) }
        scanDocumentContract = registerForActivityResult(
            ScannedDocumentPhotoContract()
        ) { result -> photo.handleResult(result) }
    }

    override fun onDestroyView() {
        photo.clearLaunchers()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogFacade.debug("FoltransPhotoPage", "onViewCreated")
        // This reads the lateinit photo, so onInitialize must have assigned it by this point or
        // the access throws.
        photo.setLaunchers(photoResultContract, galleryResultContract, scanDocumentContract)
    }

    override fun onInitialize() {
        comments = createField(getString(R.string.CommentsWithColon))
        photo = createPhotoField(getString(R.string.take_document_photo))
        addContentView(comments)
        addContentView(photo)
        // The optional-photos label is added after the photo widget, so it follows the required
        // photo.
        addContentView(createLabel(R.string.another_photos_optional))
    }

    companion object
}
