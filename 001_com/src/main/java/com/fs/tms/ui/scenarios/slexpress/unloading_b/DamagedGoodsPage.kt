/*
 * Serves an unloading step that needs a mandatory photo and two yes/no questions: whether the
 * dispositor was informed and whether damage is written on the CMR. A "no" on either question
 * opens an info dialog, and confirming it clears that answer. Camera and gallery launchers are
 * registered in onCreate, passed to the photo widget in onViewCreated and detached in
 * onDestroyView. Both launchers feed the same widget, whose photos applyParams adds under the
 * page's identity. validateParams rejects params whose goodsDamaged flag is true.
 */
package com.fs.tms.ui.scenarios.slexpress.unloading_b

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

class DamagedGoodsPage : BasePage() {

    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var galleryResultContract: ActivityResultLauncher<PhotoInput>

    private lateinit var dispositorQuestion: YesNoRadioView
    private lateinit var damagedGoodsQuestion: YesNoRadioView

    lateinit var photo: PhotoWidget

    /**
     * Confirming the dialog clears the dispositor answer, so getMessage keeps reporting the form
     * as incomplete until it is answered again.
     */
    private fun onDispositorAnswered(value: Boolean) {
        if (!value) {
            okDialog(
                text = getString(R.string.informDispositor),
                yesListener = { dialog: DialogInterface, which: Int ->
                    resetDispositorQuestion(
                        dialog,
                        which
                    )
                }
            )
        }
    }

    private fun resetDispositorQuestion(dialog: DialogInterface, which: Int) {
        dispositorQuestion.resetSelection()
    }

    /**
     * This works the same way for the CMR damage question: confirming the dialog resets its
     * selection.
     */
    private fun onDamagedGoodsAnswered(value: Boolean) {
        if (!value) {
            okDialog(
                text = getString(R.string.writeDamagesOnCMR),
                yesListener = { dialog: DialogInterface, which: Int ->
                    resetDamagedGoodsQuestion(
                        dialog,
                        which
                    )
                }
            )
        }
    }

    private fun resetDamagedGoodsQuestion(dialog: DialogInterface, which: Int) {
        damagedGoodsQuestion.resetSelection()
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
     * A missing photo is reported before any unanswered question, and leaving either question
     * empty gives the form message.
     */
    override fun getMessage(): String {
        if (photo.isEmpty()) {
            return getString(R.string.takePhoto)
        }

        if (dispositorQuestion.isEmpty() || damagedGoodsQuestion.isEmpty()) {
            return getString(R.string.fill_out_the_form)
        }

        return ""
    }


    /**
     * Returns true unless goodsDamaged is true. A null flag gives true through the elvis fallback,
     * false gives true, and true gives false.
     */
    override fun validateParams(params: ChangeRouteEventStatusModel.Data.AdditionalParams): Boolean {
        return params.goodsDamaged?.not() ?: true
    }


    /**
     * Both launchers are registered here because registerForActivityResult must run before the
     * fragment reaches STARTED; each hands its PhotoResult to the photo widget.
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
     * The launchers are detached from the widget before super destroys the view, and onViewCreated
     * reattaches them for the next view.
     */
    override fun onDestroyView() {
        photo.clearLaunchers()
        super.onDestroyView()
    }

    /**
     * photo must already be set by onInitialize and both launchers by onCreate, or the lateinit
     * access throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogFacade.debug("DamagedGoodsPage", "onViewCreated")
        photo.setLaunchers(photoResultContract, galleryResultContract)
    }


    override fun onInitialize() {
        photo = createPhoto(
            true, title = getString(R.string.mandatoryPhotoSentence),
        )

        dispositorQuestion = createTextButton(R.string.isDispositorInformed)
        dispositorQuestion.yesRadioBtn.setContentDescription("dispositorYes")
        dispositorQuestion.noRadioBtn.setContentDescription("dispositorNo")
        dispositorQuestion.setOnSelectionChangedListener { value -> onDispositorAnswered(value) }

        damagedGoodsQuestion = createTextButton(R.string.isDamageOnCmr)
        damagedGoodsQuestion.yesRadioBtn.setContentDescription("damagedGoodsYes")
        damagedGoodsQuestion.noRadioBtn.setContentDescription("damagedGoodsNo")
        damagedGoodsQuestion.setOnSelectionChangedListener { value -> onDamagedGoodsAnswered(value) }

        dispositorQuestion.yesLayout = damagedGoodsQuestion


        addContentView(photo)
        addContentView(dispositorQuestion)
        addContentView(damagedGoodsQuestion)
    }

    companion object

}
