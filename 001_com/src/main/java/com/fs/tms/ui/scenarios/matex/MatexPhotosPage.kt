/*
 * Collects document photos in a PhotoWidget fed by three activity-result launchers for the camera,
 * the gallery and document scanning. The launchers are registered in onCreate, given to the widget
 * in onViewCreated and cleared from it in onDestroyView. Every result, whatever its source, goes
 * to photo.handleResult. The page reports a message until the widget holds at least one photo, and
 * applyParams adds the photos under the page's identity.
 */
package com.fs.tms.ui.scenarios.matex

import android.os.Bundle
import android.view.View
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.PhotoWidget
import eu.zalvelin.fs.commons.logger.LogFacade
import androidx.activity.result.ActivityResultLauncher
import photo.CameraPhotoContract
import photo.GalleryPhotoContract
import photo.PhotoInput
import photo.PhotoResult
import photo.ScannedDocumentPhotoContract

class MatexPhotosPage : BasePage() {
    lateinit var photo: PhotoWidget
    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var galleryResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var scanDocumentContract: ActivityResultLauncher<PhotoInput>

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.addPhotos(identity, photo.getPhotos())
    }

    override fun getMessage(): String {
        return if (photo.isEmpty()) getString(R.string.add_documents_at_least_cmr) else ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must happen here, before the fragment is started, since registering
        // activity-result launchers later throws; all three share one handler, so the source does
        // not change how a photo is stored.
        photoResultContract = registerForActivityResult(
            CameraPhotoContract()
        ) { result: PhotoResult -> photo.handleResult(result) }
        galleryResultContract = registerForActivityResult(
            GalleryPhotoContract()
        ) { result: PhotoResult ->
            photo.handleResult(
                result
            )
        }
        scanDocumentContract = registerForActivityResult(
            ScannedDocumentPhotoContract()
        ) { result: PhotoResult -> photo.handleResult(result) }
    }

    override fun onDestroyView() {
        // Clearing before super drops the widget's launcher references when the view goes away;
        // onViewCreated hands them over again if the view is recreated, while the registrations
        // last as long as the page.
        photo.clearLaunchers()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogFacade.debug(TAG, "onViewCreated")
        // onInitialize has run by this point, since photo is used here.
        photo.setLaunchers(photoResultContract, galleryResultContract, scanDocumentContract)
    }

    override fun onInitialize() {
        photo = createPhoto(true)
        addContentView(photo)
    }

    companion object {
        private const val TAG = "MatexPhotosPage"
    }
}
