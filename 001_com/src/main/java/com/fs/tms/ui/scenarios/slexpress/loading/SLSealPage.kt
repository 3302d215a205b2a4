/*
 * Asks whether a seal number is present and collects a mandatory seal photo, whose images
 * applyParams adds under the page's identity. A "no" opens an info dialog, and confirming it
 * clears that answer. Camera and gallery launchers are registered in onCreate, handed to the photo
 * widget in onViewCreated and detached in onDestroyView. Both launchers send results to the same
 * widget. getMessage returns an empty string only when the widget holds a photo and the question
 * has a selection.
 */
package com.fs.tms.ui.scenarios.slexpress.loading

import android.content.DialogInterface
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

class SLSealPage : BasePage() {

    companion object


    private lateinit var sealNumberQuestion: YesNoRadioView


    lateinit var photo: PhotoWidget
    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var galleryResultContract: ActivityResultLauncher<PhotoInput>

    /**
     * Confirming the dialog clears the selection, so getMessage reports the form as unfilled until
     * the question is answered again.
     */
    private fun onSealAnswered(value: Boolean) {
        if (!value) {
            okDialog(
                getString(R.string.sealNumberMessage),
                yesListener = { dialogInterface: DialogInterface, i: Int -> resetSealNumberQuestion(dialogInterface, i) }
            )
        }
    }

    private fun resetSealNumberQuestion(dialog: DialogInterface, which: Int) {
        sealNumberQuestion.resetSelection()
    }

    private fun onPhotoResult(result: PhotoResult) {
        photo.handleResult(result)
    }

    private fun onGalleryResult(result: PhotoResult) {
        photo.handleResult(result)
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.addPhotos(identity, photo.getPhotos())
    }

    /**
     * The photo is checked first, so with neither a photo nor an answer the page asks for the
     * photo rather than the form.
     */
    override fun getMessage(): String {
        if (photo.isEmpty()) {
            return getString(R.string.takePhoto)
        }

        if (sealNumberQuestion.isEmpty()) {
            return getString(R.string.fill_out_the_form)
        }

        return ""
    }

    /**
     * registerForActivityResult has to be called before the fragment reaches STARTED, which is why
     * both launchers are created here; each passes its PhotoResult to the same photo widget.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photoResultContract =
            registerForActivityResult(CameraPhotoContract()) { photoResult: PhotoResult ->
                onPhotoResult(
                    photoResult
                )
            }
        galleryResultContract =
            registerForActivityResult(GalleryPhotoContract()) { photoResult: PhotoResult ->
                onGalleryResult(
                    photoResult
                )
            }
    }

    /**
     * The launchers are detached before super tears the view down, and onViewCreated attaches them
     * again if a new view is created.
     */
    override fun onDestroyView() {
        photo.clearLaunchers()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogFacade.debug("SLSealPage", "onViewCreated")
        // This needs photo from onInitialize and both launchers from onCreate to be assigned
        // already, otherwise the lateinit access throws.
        photo.setLaunchers(photoResultContract, galleryResultContract)
    }

    override fun onInitialize() {
        sealNumberQuestion = createTextButton(R.string.sealNumberQuestion)
        sealNumberQuestion.setOnSelectionChangedListener { value -> onSealAnswered(value) }

        photo = createPhoto(
            true, title = getString(R.string.mandatorySealPhotoSentence),
        )

        sealNumberQuestion.yesLayout = photo
        addContentView(sealNumberQuestion)
        addContentView(photo)
    }
}
