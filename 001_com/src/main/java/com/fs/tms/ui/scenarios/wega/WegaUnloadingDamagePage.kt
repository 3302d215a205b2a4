/*
 * A form step asks whether the goods are damaged and collects damage photos when the answer is
 * Yes. validateParams lets the page apply only when earlier params record unloading as not under
 * control. The camera, gallery and document-scan launchers are registered in onCreate, handed to
 * the photo widget in onViewCreated and removed from it in onDestroyView. Every launcher result
 * goes back to the same photo widget.
 */
package com.fs.tms.ui.scenarios.wega

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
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
import photo.ScannedDocumentPhotoContract

class WegaUnloadingDamagePage : BasePage() {

    companion object {
    }

    private lateinit var damageQ: YesNoRadioView
    private lateinit var photo: PhotoWidget
    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var galleryResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var scanDocumentContract: ActivityResultLauncher<PhotoInput>

    override fun getMessage(): String {
        return when {
            damageQ.isEmpty() -> getString(R.string.checkIfDamaged)
            // A Yes answer without any photo blocks with the photo prompt, while a No answer needs
            // no photo.
            damageQ.isYesSelected && photo.isEmpty() -> getString(R.string.takeDamagePhoto)
            else -> ""
        }
    }

    override fun validateParams(params: ChangeRouteEventStatusModel.Data.AdditionalParams): Boolean {
        // The explicit comparison with false means a true or null value both reject the page.
        return params.unloadingUnderControl == false
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setGoodsDamaged(damageQ.getAnswer())
        // Photos are added under this page's identity, which keeps them apart from photos attached
        // by other pages.
        paramsBuilder.addPhotos(this.identity, photo.getPhotos())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launchers are registered in onCreate because the activity result API needs registration
        // before the fragment starts, not when the view is built.
        photoResultContract = registerForActivityResult(CameraPhotoContract()) {
            photo.handleResult(it)
        }
        galleryResultContract = registerForActivityResult(GalleryPhotoContract()) {
            photo.handleResult(it)
        }
        scanDocumentContract = registerForActivityResult(ScannedDocumentPhotoContract()) {
            photo.handleResult(it)
        }
    }

    override fun onDestroyView() {
        // The launchers are cleared before the view is destroyed, so the widget does not keep them
        // past the view's lifetime. onViewCreated sets them again.
        photo.clearLaunchers()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogFacade.debug("WegaUnloadingDamagePage", "onViewCreated")
        photo.setLaunchers(photoResultContract, galleryResultContract, scanDocumentContract)
    }

    override fun onInitialize() {
        damageQ = createTextButtonEmpty()
        photo = createPhoto(title = getString(R.string.takeDamagePhoto))
        val photosLayout: ViewGroup = createLinearLayout()
        // The photos layout is linked to the Yes answer. The photo widget is added to that layout
        // below, not to the page directly.
        damageQ.yesLayout = photosLayout
        damageQ.setOnSelectionChangedListener { yes ->
            if (yes) {
                okDialog(R.string.wegaContactMsg)
            }
        }
        addContentView(createLabel(R.string.areDamage))
        addContentView(damageQ)
        photosLayout.addView(photo)
        addContentView(photosLayout)
    }

}
