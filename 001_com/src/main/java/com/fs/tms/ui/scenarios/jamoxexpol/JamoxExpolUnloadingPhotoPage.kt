/*
 * Collects a document photo and an optional comment for the unloading step. Three activity-result
 * launchers (camera, gallery, document scan) are registered in onCreate, handed to the photo
 * widget in onViewCreated and taken back in onDestroyView. Every result, whatever its source, goes
 * to photo.handleResult. applyParams adds the photos under this page's identity and stores the
 * comment as the documents note. getMessage holds the page back while no photo is present.
 */
package com.fs.tms.ui.scenarios.jamoxexpol

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.PhotoWidget
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import eu.zalvelin.fs.commons.logger.LogFacade
import photo.CameraPhotoContract
import photo.GalleryPhotoContract
import photo.PhotoInput
import photo.PhotoResult
import photo.ScannedDocumentPhotoContract

class JamoxExpolUnloadingPhotoPage : BasePage() {
    /**
     * Set in onCreate, because registerForActivityResult must be called before the fragment is
     * started and cannot be deferred to the moment a photo is requested.
     */
    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var  galleryResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var  scanDocumentContract: ActivityResultLauncher<PhotoInput>
    lateinit var  comments: ScenarioEditText
    lateinit var  photo: PhotoWidget

    override fun onInitialize() {
        comments = createField(getString(R.string.CommentsWithColon))
        photo = createPhotoField(getString(R.string.take_fine_document_photo))
        addContentView(comments)
        addContentView(photo)
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.addPhotos(identity, photo.getPhotos())
        // The comment becomes the documents note, which the scenario summary shows only when it is
        // non-empty.
        paramsBuilder.setDocumentsNote(comments.getNullableValue())
    }

    override fun getMessage(): String {
        return if (photo.isEmpty()) getString(R.string.takePhoto) else ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = this
        photoResultContract = registerForActivityResult(CameraPhotoContract()) { result: PhotoResult ->
            page.onPhotoResult(page, result)
        }
        galleryResultContract = registerForActivityResult(GalleryPhotoContract()) { result: PhotoResult ->
            page.onGalleryResult(page, result)
        }
        scanDocumentContract = registerForActivityResult(ScannedDocumentPhotoContract()) { result: PhotoResult ->
            page.onScanResult(page, result)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogFacade.debug("JamoxExpolUnloadingPhotoPage", "onViewCreated")
        // Reads the lateinit photo field set in onInitialize, and throws
        // UninitializedPropertyAccessException if that has not run yet.
        photo.setLaunchers(photoResultContract, galleryResultContract, scanDocumentContract)
    }

    private fun onPhotoResult(page: JamoxExpolUnloadingPhotoPage, result: PhotoResult) {
        page.photo.handleResult(result)
    }

    private fun onGalleryResult(page: JamoxExpolUnloadingPhotoPage, result: PhotoResult) {
        page.photo.handleResult(result)
    }

    private fun onScanResult(page: JamoxExpolUnloadingPhotoPage, result: PhotoResult) {
        page.photo.handleResult(result)
    }

    override fun onDestroyView() {
        // The launchers are detached before the view goes away, so the widget keeps none past the
        // view's lifetime. onViewCreated attaches them again if the view is rebuilt.
        photo.clearLaunchers()
        super.onDestroyView()
    }

    companion object
}
