/*
 * A scenario page that asks whether the goods are damaged. On Yes, it also asks whether a protocol
 * exists and requires a protocol photo. Camera, gallery and scan launchers are registered in
 * onCreate, attached to the photo widget in onViewCreated and released in onDestroyView. The class
 * is open, and its two questions are protected so subclasses can reach them.
 */
package com.fs.tms.ui.scenarios.pages

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.DimensionUtils
import com.fs.tms.ui.scenarios.widgets.PhotoWidget
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import app.util.EventType
import eu.zalvelin.fs.commons.logger.LogFacade
import photo.CameraPhotoContract
import photo.GalleryPhotoContract
import photo.PhotoInput
import photo.ScannedDocumentPhotoContract

/**
 * Subclasses can read or reconfigure damagedQ and protocolQ after onInitialize has created them.
 */
open class DamagePage : BasePage() {
  companion object {
    private val TAG: String = "DamagePage"
  }

  private lateinit var yesLayout: LinearLayout
  private lateinit var photo: PhotoWidget
  private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
  private lateinit var galleryResultContract: ActivityResultLauncher<PhotoInput>
  private lateinit var scanDocumentContract: ActivityResultLauncher<PhotoInput>
  protected lateinit var damagedQ: YesNoRadioView
  protected lateinit var protocolQ: YesNoRadioView

  override fun applyParams(
    paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder
  ) {
    paramsBuilder.setGoodsDamaged(damagedQ.getAnswer())
    // A No answer clears the protocol and removes the photos stored under this page's identity, so
    // earlier additions do not linger in the builder. An unanswered question falls through to the
    // else branch.
    if (damagedQ.isNoSelected) {
      paramsBuilder.setProtocol(null)
      paramsBuilder.removePhotos(identity)
    } else {
      paramsBuilder.setProtocol(protocolQ.getAnswer())
      paramsBuilder.addPhotos(identity, photo.getPhotos())
    }
  }

  /**
   * Worked cases: unanswered gives CheckThatGoodsAreDamaged. Yes with no protocol answer gives
   * CheckThatIsProtocol. Yes plus No gives FillDalviRix. Yes plus Yes without a photo gives
   * TakePhotoOfProtocol. No gives "".
   */
  override fun getMessage(): String {
    return if(damagedQ.isEmpty()) {
      getString(R.string.CheckThatGoodsAreDamaged)
    } else {
      if (damagedQ.isYesSelected && protocolQ.isEmpty()) getString(R.string.CheckThatIsProtocol) else {
        if (damagedQ.isYesSelected && protocolQ.isNoSelected) getString(R.string.FillDalviRix) else {
          if (damagedQ.isYesSelected) {
            if (photo.isEmpty()) getString(R.string.TakePhotoOfProtocol) else ""
          } else {
            ""
          }
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    photoResultContract =
      registerForActivityResult(CameraPhotoContract()) { result -> photo.handleResult(result) }
    galleryResultContract =
      registerForActivityResult(GalleryPhotoContract()) { result -> photo.handleResult(result) }
    scanDocumentContract =
      registerForActivityResult(ScannedDocumentPhotoContract()) { result -> photo.handleResult(result) }
  }

  override fun onDestroyView() {
    photo.clearLaunchers()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    LogFacade.d(TAG, "onViewCreated")
    photo.setLaunchers(photoResultContract, galleryResultContract, scanDocumentContract)
  }

  override fun onInitialize() {
    damagedQ = createTextButton(R.string.IsDamagedGoods)
    yesLayout = createLinearLayout()
    protocolQ = createTextButton(R.string.IsProtocol)
    // The photo widget is created with EventType.PROTOCOL, unlike the plain photo field on the
    // other pages.
    photo = createPhotoField(getString(R.string.TakePhotoOfProtocol), EventType.PROTOCOL)
    yesLayout.addView(protocolQ)
    yesLayout.addView(photo, DimensionUtils.matchWidthParams())
    // The protocol question and photo are linked to the damaged-goods Yes answer.
    damagedQ.yesLayout = yesLayout
    addContentView(damagedQ)
    addContentView(yesLayout, DimensionUtils.matchWidthParams())
  }
}
