/*
 * Asks whether goods are damaged and, for a yes, collects photos through a widget in the yes
 * layout. Camera and gallery launchers are registered in onCreate and handed to the widget in
 * onViewCreated. They are taken back in onDestroyView, and both forward their results to
 * photo.handleResult. onViewCreated reads the lateinit photo, so onInitialize must have run first.
 * applyParams records the answer and either drops or adds this page's photos under identity.
 */
package com.fs.tms.ui.scenarios.epo

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import app.util.EventType
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.DimensionUtils
import com.fs.tms.ui.scenarios.widgets.PhotoWidget
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import eu.zalvelin.fs.commons.logger.LogFacade
import photo.CameraPhotoContract
import photo.GalleryPhotoContract
import photo.PhotoInput

open class EpoDamagePage : BasePage() {
    private lateinit var damagedQ: YesNoRadioView
    private lateinit var yesLayout: LinearLayout
    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var galleryResultContract: ActivityResultLauncher<PhotoInput>

    private lateinit var photo: PhotoWidget

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration sits in onCreate because AndroidX requires result launchers to be
        // registered before the fragment is started; the callbacks only touch photo once a result
        // arrives.
        photoResultContract = registerForActivityResult(CameraPhotoContract()) { photo.handleResult(it) }
        galleryResultContract = registerForActivityResult(GalleryPhotoContract()) { photo.handleResult(it) }
    }

    override fun onDestroyView() {
        // Launchers are detached before the view goes away; onViewCreated attaches them again if
        // the view is rebuilt, so the two calls stay paired.
        photo.clearLaunchers()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogFacade.debug("EpoDamagePage", "onViewCreated")
        photo.setLaunchers(photoResultContract, galleryResultContract)
    }

    override fun onInitialize() {
        damagedQ = createTextButton(R.string.IsDamagedGoods)
        damagedQ.noRadioBtn.contentDescription = "GOODS_DAMAGED-NO"

        yesLayout = createLinearLayout()
        // The photo field is tagged with EventType.DAMAGE_GOODS and lives inside yesLayout, the
        // layout linked to the yes answer.
        photo = createPhotoField(getString(R.string.take_photo_damage), EventType.DAMAGE_GOODS)
        yesLayout.addView(photo, DimensionUtils.matchWidthParams())

        damagedQ.yesLayout = yesLayout

        addContentView(damagedQ)
        addContentView(yesLayout, DimensionUtils.matchWidthParams())
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setGoodsDamaged(damagedQ.getAnswer())
        // A no removes any photos stored under identity, so pictures taken during an earlier yes
        // are not sent; any other state, including yes, adds the widget's current photos.
        if (damagedQ.isNoSelected)
            paramsBuilder.removePhotos(identity)
        else
            paramsBuilder.addPhotos(identity, photo.getPhotos())
    }

    override fun getMessage(): String {
        return when {
            damagedQ.isEmpty() -> getString(R.string.CheckThatGoodsAreDamaged)
            // The checks run in order: first an answer is required, then a yes needs at least one
            // photo; a no needs no photo.
            damagedQ.isYesSelected && photo.isEmpty() -> getString(R.string.TakePhotoOfDamage)
            else -> ""
        }
    }

    companion object
}
