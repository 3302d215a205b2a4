/*
 * Shows a damage page: a yes/no question whose Yes reveals a photo widget and a description field.
 * Camera and gallery result launchers are registered in onCreate and handed to the photo widget in
 * onViewCreated. They are cleared in onDestroyView, and both result callbacks feed the same
 * widget. getMessage only requires the damage question to be answered. applyParams writes the
 * answer, the optional description and the photos under identity.
 */
package com.fs.tms.ui.scenarios.wega

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.PhotoWidget
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import eu.zalvelin.fs.commons.logger.LogFacade
import photo.CameraPhotoContract
import photo.GalleryPhotoContract
import photo.PhotoInput
import photo.PhotoResult

class WegaDamagePage : BasePage() {

    lateinit var damageQuestion: YesNoRadioView
    lateinit var damageDescription: ScenarioEditText
    lateinit var photo: PhotoWidget

    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var galleryResultContract: ActivityResultLauncher<PhotoInput>

    companion object {
        const val MAX_PHOTO_COUNT = 8
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because AndroidX requires result launchers to be
        // registered before the fragment reaches the started state.
        photoResultContract = registerForActivityResult(CameraPhotoContract()) { result -> onPhotoResult(result) }
        galleryResultContract =
            registerForActivityResult(GalleryPhotoContract()) { result -> onGalleryResult(result) }
    }

    override fun onDestroyView() {
        // Launchers are cleared before super so the widget holds none once the view is gone.
        photo.clearLaunchers()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogFacade.debug("WegaDamagePage", "onViewCreated")

        // photo must already be assigned by onInitialize, because reading an unassigned lateinit
        // throws.
        photo.setLaunchers(photoResultContract, galleryResultContract)
    }

    private fun onPhotoResult(result: PhotoResult) {
        // Camera and gallery results take the same path into the widget.
        photo.handleResult(result)
    }

    private fun onGalleryResult(result: PhotoResult) {
        photo.handleResult(result)
    }

    /**
     * Neither the description nor the photos are required, even when damage is reported.
     */
    override fun getMessage(): String {
        if (damageQuestion.isEmpty())
            return getString(R.string.checkThatWasDamageDuringLoad)

        return ""
    }

    override fun onInitialize() {
        damageQuestion = createTextButtonEmpty()
        damageDescription = createField()
        photo = createPhotoField(getString(R.string.describeDamageAndTakePicture))

        val nestedPage = createLinearLayout()

        addContentView(createLabel(R.string.wasDamageDuringLoad))
        addContentView(damageQuestion)
        addContentView(nestedPage)

        // Photo and description are shown only when damage is reported
        damageQuestion.yesLayout = nestedPage
        nestedPage.addView(photo)
        nestedPage.addView(damageDescription)
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setGoodsDamaged(damageQuestion.getAnswer())
        // The nullable getter can pass null when the field is empty.
        paramsBuilder.setDamageDescription(damageDescription.getNullableValue())
        paramsBuilder.addPhotos(identity, photo.getPhotos())
    }

}
