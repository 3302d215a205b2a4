/*
 * A scenario page that asks whether the CMR has an additional note. A Yes answer is tied to a
 * comment field and a photo widget. onCreate registers camera, gallery and scanned-document result
 * launchers, and each one forwards its result to the photo widget. onViewCreated hands those
 * launchers to the widget and onDestroyView takes them back. onInitialize builds the views,
 * getMessage checks the answers, and applyParams copies the note and photos into the event's
 * params builder.
 */
package com.fs.tms.ui.scenarios.pages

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
import photo.ScannedDocumentPhotoContract

class AdditionalNoteInCmrPage : BasePage() {
  companion object {
    private val TAG = AdditionalNoteInCmrPage::class.java.simpleName
  }

  private lateinit var ynAdditionalNote: YesNoRadioView
  private lateinit var fieldNote: ScenarioEditText
  private lateinit var photo: PhotoWidget
  private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
  private lateinit var galleryResultContract: ActivityResultLauncher<PhotoInput>
  private lateinit var scanDocumentContract: ActivityResultLauncher<PhotoInput>

  override fun applyParams(
    paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder
  ) {
    // The note and the photos are written whatever the Yes/No answer is, so a No answer still
    // passes on any text typed earlier.
    paramsBuilder.setCmrNote(fieldNote.getNullableValue())
    paramsBuilder.addPhotos(identity, photo.getPhotos())
  }

  override fun getMessage(): String {
    // An empty string means the page passes. An unanswered question is reported first, and a photo
    // is required only after Yes, so No passes with neither a note nor a photo.
    return when {
      ynAdditionalNote.isEmpty() -> getString(R.string.CheckThatAreAdditionalNoteInCMR)
      ynAdditionalNote.isYesSelected -> {
        when {
          photo.isEmpty() -> getString(R.string.takePhoto)
          else -> ""
        }
      }

      else -> ""
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Launchers must be registered in onCreate, before the fragment starts. The callbacks read the
    // lateinit photo only when a result arrives, by which time onInitialize has set it.
    photoResultContract =
      registerForActivityResult(CameraPhotoContract()) { result -> photo.handleResult(result) }
    galleryResultContract =
      registerForActivityResult(GalleryPhotoContract()) { result -> photo.handleResult(result) }
    scanDocumentContract =
      registerForActivityResult(ScannedDocumentPhotoContract()) { result -> photo.handleResult(result) }
  }

  override fun onDestroyView() {
    // This pairs with setLaunchers in onViewCreated, so the widget only holds launchers while a
    // view exists.
    photo.clearLaunchers()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    LogFacade.d(TAG, "onViewCreated")
    // photo is lateinit, so onInitialize must already have run here, or Kotlin throws
    // UninitializedPropertyAccessException.
    photo.setLaunchers(photoResultContract, galleryResultContract, scanDocumentContract)
  }

  override fun onInitialize() {
    val lb = createLabel(R.string.AreAdditionalNoteInCMR)
    addContentView(lb)

    // The question starts with no selection, which is what the isEmpty check in getMessage
    // catches.
    ynAdditionalNote = createTextButtonEmpty()
    addContentView(ynAdditionalNote)

    fieldNote = createField(getString(R.string.comment))

    photo = createPhotoField(getString(R.string.take_document_photo))
    val photoContent = createLinearLayout().apply {
      addView(fieldNote)
      addView(photo)
    }
    addContentView(photoContent)
    // This links the note-and-photo container to the Yes answer of the question.
    ynAdditionalNote.yesLayout = photoContent
  }
}
