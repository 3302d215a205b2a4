/*
 * Collects whether the goods are damaged and, if they are, an office confirmation answer and
 * damage photos, then writes the damage flag and photos into the route event parameters.
 * onInitialize builds the widgets, onCreate registers the camera launcher, onViewCreated hands it
 * to the photo widget and onDestroyView takes it back. getMessage checks the answers in a fixed
 * order and returns the first message that applies.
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
import photo.PhotoInput

class RobanoDamagePage : BasePage() {

    private lateinit var damageQ: YesNoRadioView
    private lateinit var confirmationQ: YesNoRadioView
    private lateinit var photo: PhotoWidget

    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setGoodsDamaged(damageQ.getAnswer())
        paramsBuilder.addPhotos(identity, photo.getPhotos())
    }

    override fun getMessage(): String {
        // The checks run top to bottom. With Yes chosen, confirmation No and no photo, the
        // confirmation message comes back before the photo one; with No chosen, every later check
        // is skipped.
        if (damageQ.isEmpty()) return getString(R.string.CheckThatGoodsAreDamaged)
        if (damageQ.isYesSelected && confirmationQ.isEmpty())
            return getString(R.string.confirm_from_office)
        if (damageQ.isYesSelected && confirmationQ.isNoSelected)
            return getString(R.string.get_confirmation_from_office)
        if (damageQ.isYesSelected && photo.isEmpty())
            return getString(R.string.takePhoto)
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is registered in onCreate, before the view exists, so the launcher is ready when
        // onViewCreated passes it to the photo widget built in onInitialize.
        photoResultContract = registerForActivityResult(CameraPhotoContract()) {
            photo.handleResult(it)
        }
    }

    override fun onDestroyView() {
        photo.clearLaunchers()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogFacade.debug("RobanoDamagePage", "onViewCreated")
        photo.setLaunchers(photoResultContract)
    }

    override fun onInitialize() {
        damageQ = createTextButtonEmpty()
        confirmationQ = createTextButtonEmpty()
        photo = createPhoto(
            title = getString(R.string.take_photo_damage)
        )

        val questionLayout = createLinearLayout()
        questionLayout.addView(createLabel(R.string.contact_to_office_and_write_damage))
        questionLayout.addView(photo)
        questionLayout.addView(createLabel(R.string.is_confirm_from_office_to_continue))
        questionLayout.addView(confirmationQ)
        // The photo widget and the confirmation question sit in the layout that is handed to
        // damageQ as its yes layout.
        damageQ.yesLayout = questionLayout


        addViews(
            createLabel(R.string.IsDamagedGoods),
            damageQ,
            questionLayout
        )
    }

    companion object
}
