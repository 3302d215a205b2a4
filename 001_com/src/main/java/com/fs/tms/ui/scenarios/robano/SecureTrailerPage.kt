/*
 * Builds a page asking whether the trailer doors are secured, and attaches a photo widget as the
 * yes group. Camera and gallery launchers are registered in onCreate and given to the widget in
 * onViewCreated. Both results go to the widget's handleResult, and the launchers are cleared in
 * onDestroyView. getMessage blocks on a missing answer or a no answer, then on an empty photo set.
 * applyParams attaches the widget's photos under this page's identity.
 */
package com.fs.tms.ui.scenarios.robano

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.PhotoWidget
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import eu.zalvelin.fs.commons.logger.LogFacade
import photo.CameraPhotoContract
import photo.GalleryPhotoContract
import photo.PhotoInput
import photo.PhotoResult

class SecureTrailerPage : BasePage() {

    companion object {
        private const val TAG = "SecureTrailerPage"
    }

    /*
     * Photo contracts
     */
    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var galleryResultContract: ActivityResultLauncher<PhotoInput>
    /**
     * Camera and gallery results share the same handling; only the contract that produced them
     * differs.
     */
    private fun onPhotoResult(result: PhotoResult) {
        photo.handleResult(result)
    }
    private fun onGalleryResult(result: PhotoResult) {
        photo.handleResult(result)
    }


    private lateinit var trailerDoorsYesNo: YesNoRadioView
    private lateinit var photo: PhotoWidget

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // The photos are added under this page's identity together with the widget's list.
        val identity = this.identity
        paramsBuilder.addPhotos(identity, photo.getPhotos())
    }

    override fun getMessage(): String {
            if (trailerDoorsYesNo.isEmpty()) {
                return this.getString(R.string.fill_out_the_form)
            }

            // A no answer always returns the warning, so with no selected the photo check below is
            // never reached.
            if (trailerDoorsYesNo.isNoSelected) {
                return this.getString(R.string.doorProtectionWarning)
            }

            // The widget is created with isRequired false, yet once yes is chosen an empty photo
            // set still returns a warning here.
            if (photo.isEmpty()) {
                return this.getString(R.string.doorProtectionPictureWarning)
            }

            return ""
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // registerForActivityResult must be called before the fragment is started, so both
        // launchers are created here rather than when a photo is requested.
        photoResultContract = registerForActivityResult(CameraPhotoContract(), ::onPhotoResult)
        galleryResultContract = registerForActivityResult(GalleryPhotoContract(), ::onGalleryResult)
    }

    override fun onDestroyView() {
        // Clearing the launchers before super keeps the widget from holding them once the view is
        // gone; onViewCreated sets them again.
        photo.clearLaunchers()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogFacade.debug(TAG, "onViewCreated")
        // photo is lateinit, so onInitialize must have created it before this runs, or an
        // UninitializedPropertyAccessException is thrown.
        photo.setLaunchers(photoResultContract, galleryResultContract)
    }

    override fun onInitialize() {

        trailerDoorsYesNo = createTextButtonEmpty()

        val message = getString(R.string.securedDoorQuestions)
        addContentView(createLabel(message))

        /*
         * CREATING MAIN LAYOUT
         */
        addContentView(trailerDoorsYesNo)

        photo = createPhoto(title = getString(R.string.doorProtectionPicture), isRequired = false)
        addContentView(photo)
        // The widget is added to the content and also set as the yes group of the question.
        trailerDoorsYesNo.yesLayout = photo
    }

}
