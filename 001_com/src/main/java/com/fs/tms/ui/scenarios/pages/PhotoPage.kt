/*
 * Builds a scenario page that collects photos through a PhotoWidget, with an optional comment
 * field, and validates and exports them into AdditionalParams. Factory.create writes the options
 * into the arguments Bundle. onCreate registers the camera, gallery and scanned-document result
 * launchers. onInitialize reads the flags and builds the widgets, and onViewCreated hands the
 * launchers to the widget. Each launcher result is forwarded to photo.handleResult, and
 * onDestroyView takes the launchers back off the widget.
 */
package com.fs.tms.ui.scenarios.pages

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel.Data.AdditionalParams
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.PhotoWidget
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import eu.zalvelin.fs.commons.logger.LogFacade
import java.util.Locale
import photo.CameraPhotoContract
import photo.GalleryPhotoContract
import photo.PhotoInput
import photo.PhotoResult
import photo.ScannedDocumentPhotoContract
import app.util.EventType

open class PhotoPage : BasePage() {

    /**
     * These are registered once in onCreate. The widget holds them only between onViewCreated and
     * onDestroyView.
     */
    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var galleryResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var scanDocumentContract: ActivityResultLauncher<PhotoInput>
    lateinit var photo: PhotoWidget
    /**
     * onInitialize overwrites these three flags from the arguments, so these starting values only
     * last until then. photoType is not read from the arguments and is passed unchanged to
     * createPhoto.
     */
    var photoRequired = false
    var commentRequired = true
    var photoType = EventType.DEFAULT
    var typeRequired = true
    protected lateinit var comments: ScenarioEditText
    private var showScanner = true

    private fun onPhotoResult(page: PhotoPage, result: PhotoResult) {
        page.photo.handleResult(result)
    }

    private fun onGalleryResult(page: PhotoPage, result: PhotoResult) {
        page.photo.handleResult(result)
    }

    private fun onScanResult(page: PhotoPage, result: PhotoResult) {
        page.photo.handleResult(result)
    }

    override fun applyParams(paramsBuilder: AdditionalParams.Builder) {
        paramsBuilder.addPhotos(identity, photo.getPhotos())
        paramsBuilder.setDocumentsNote(comments.getValue())
    }

    override fun getMessage(): String {
        // Returns the alert text only when a photo is required and none was taken, otherwise an
        // empty string. The alert resource comes from the arguments and falls back to
        // R.string.takePhoto.
        return if (photoRequired && photo.isEmpty()) {
            getString(
                if (arguments != null) arguments!!.getInt(
                    BUNDLE_PHOTO_ALERT, R.string.takePhoto
                ) else R.string.takePhoto
            )
        } else ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate, before the fragment starts, because the Activity
        // Result API throws if a launcher is registered later.
        photoResultContract = registerForActivityResult(
            CameraPhotoContract()
        ) { result: PhotoResult ->
            onPhotoResult(this, result)
        }
        galleryResultContract = registerForActivityResult(
            GalleryPhotoContract()
        ) { result: PhotoResult ->
            onGalleryResult(this, result)
        }
        // With no arguments or no key, the scanner is shown, even though Factory.create stores
        // false by default.
        showScanner = arguments?.getBoolean(SHOW_SCANNER, true) ?: true
        scanDocumentContract = registerForActivityResult(
            ScannedDocumentPhotoContract()
        ) { result: PhotoResult ->
            onScanResult(this, result)
        }

    }

    override fun onDestroyView() {
        // The launchers are removed from the widget before the view is torn down, so the widget
        // keeps no references to them beyond this view.
        photo.clearLaunchers()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogFacade.debug("PhotoPage", "onViewCreated")
        // photo must already have been created by onInitialize, or the lateinit access throws.
        // Without the scanner, only the camera and gallery launchers are passed.
        if (showScanner)
            photo.setLaunchers(
                photoResultContract,
                galleryResultContract,
                scanDocumentContract
            )
        else
            photo.setLaunchers(
                photoResultContract,
                galleryResultContract
            )
    }

    fun setPhotoVisibility(visibility: Int) {
        photo.visibility = visibility
    }

    override fun onInitialize() {
        photoRequired =
            if (arguments != null) arguments!!.getBoolean(BUNDLE_PHOTO_REQUIRED, false) else false
        commentRequired =
            if (arguments != null) arguments!!.getBoolean(BUNDLE_PHOTO_COMMENT_REQUIRED, false) else false
        typeRequired =
            if (arguments != null) arguments!!.getBoolean(BUNDLE_PHOTO_TYPE_REQUIRED, true) else true
        comments = createField(getString(R.string.CommentsWithColon))
        addContentView(comments)
        // GONE rather than INVISIBLE, so a hidden comment field takes no space. applyParams still
        // reads it.
        comments.visibility =
            if (commentRequired) View.VISIBLE else View.GONE
        // Joins the prompt and the obligatory/optional label. For example, prompt "Take photo"
        // with photoRequired true gives "Take photo (<obligatory text>)". Locale.US makes the
        // formatting independent of the device locale.
        val photoMessageTitlePattern = String.format(
            Locale.US,
            "%s (%s)",
            getString(
                if (arguments != null) arguments!!.getInt(
                    BUNDLE_PHOTO_TEXT,
                    R.string.take_document_photo
                ) else R.string.take_document_photo
            ),
            getString(if (photoRequired) R.string.obligatory else R.string.optional)
        )
        photo = createPhoto(typeRequired, photoMessageTitlePattern, photoType)
        addContentView(photo)
    }

    companion object Factory {
        private const val BUNDLE_PHOTO_REQUIRED = "bundle_photo_required"
        private const val BUNDLE_PHOTO_TEXT = "bundle_photo_text"
        private const val BUNDLE_PHOTO_ALERT = "bundle_photo_alert"
        private const val BUNDLE_PHOTO_COMMENT_REQUIRED = "bundle_photo_comment_required"
        private const val BUNDLE_PHOTO_TYPE_REQUIRED = "bundle_photo_type_required"
        private const val SHOW_SCANNER = "showScanner"

        /**
         * Stores every option in the arguments Bundle so that onCreate and onInitialize can read
         * them back after the fragment is recreated. text and alert are string resource ids.
         */
        fun create(
            required: Boolean = false,
            @StringRes text: Int = R.string.take_document_photo,
            @StringRes alert: Int = R.string.takePhoto,
            commentRequired: Boolean = false,
            typeRequired: Boolean = true,
            showScanner: Boolean = false
        ): PhotoPage {
            val page = PhotoPage()
            val arguments = Bundle()
            arguments.putBoolean(BUNDLE_PHOTO_REQUIRED, required)
            arguments.putInt(BUNDLE_PHOTO_TEXT, text)
            arguments.putInt(BUNDLE_PHOTO_ALERT, alert)
            arguments.putBoolean(
                BUNDLE_PHOTO_COMMENT_REQUIRED,
                commentRequired
            )
            arguments.putBoolean(
                BUNDLE_PHOTO_TYPE_REQUIRED,
                typeRequired
            )
            arguments.putBoolean(
                SHOW_SCANNER,
                showScanner
            )
            page.arguments = arguments
            return page
        }
    }
}
