/*
 * Collects two sets of photos for a delivery, delivered goods and mandatory documents, each kept
 * in its own PhotoWidget, and adds a tappable label that opens a sample CMR image. Activity result
 * launchers are registered in onCreate, handed to the widgets in onViewCreated and taken back in
 * onDestroyView, so a widget can start a capture and receive the result only while a view exists.
 * Each launcher's result is routed back to the widget that owns it. The page stays incomplete
 * until both widgets hold a photo, and on apply every photo from both is added under this page's
 * identity.
 */
package com.fs.tms.ui.scenarios.slexpress.unloading_b

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import app.config.IntPair
import com.fs.blobFiles.data.BlobFile
import com.fs.activities.DocumentViewActivity
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.PhotoWidget
import com.fs.tms.ui.scenarios.widgets.WidgetFactory
import eu.zalvelin.fs.commons.logger.LogFacade
import photo.CameraPhotoContract
import photo.GalleryPhotoContract
import photo.PhotoInput
import photo.PhotoResult
import photo.ScannedDocumentPhotoContract

class DocumentsAndGoodsPage : BasePage() {
    private lateinit var documentsPhoto: PhotoWidget
    lateinit var goodsPhoto: PhotoWidget

    private lateinit var goodsPhotoResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var goodsGalleryResultContract: ActivityResultLauncher<PhotoInput>

    private lateinit var documentsPhotoResultContract: ActivityResultLauncher<PhotoInput>
    private lateinit var documentsGalleryResultContract: ActivityResultLauncher<PhotoInput>
    /**
     * Only the documents widget gets this scanner launcher; the goods widget gets camera and
     * gallery only.
     */
    private lateinit var scanDocumentContract: ActivityResultLauncher<PhotoInput>

    override fun onInitialize() {
        goodsPhoto =
            createPhoto(
                title = getString(R.string.deliveredGoodsPhoto)
            )
        documentsPhoto =
            createPhoto(
                title = getString(R.string.makeMandatoryDocsPicture)
            )

        addContentView(goodsPhoto)
        addContentView(documentsPhoto)
        // This label opens the bundled CMR example image rather than collecting any input.
        addContentView(createLabelView(getString(R.string.cmrExample)).also { it.setOnClickListener(::showCmrExample) })
    }

    private fun showCmrExample(view: View) {
        DocumentViewActivity.startWithResource(
            requireActivity(),
            R.drawable.sl_express_cmr,
            IntPair(1132, 1600)
        )
    }

    /**
     * Goods photos come first, then document photos; nothing is deduplicated, and an empty widget
     * adds nothing.
     */
    private fun getAllPhotos(): List<BlobFile> {
        return mutableListOf<BlobFile>().also {
            it.addAll(goodsPhoto.getPhotos())
            it.addAll(documentsPhoto.getPhotos())
        }
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.addPhotos(identity, getAllPhotos())
    }

    override fun getMessage(): String {
        // Both widgets must hold at least one photo; one missing set is enough to return the
        // take-photo prompt.
        if (goodsPhoto.isEmpty() || documentsPhoto.isEmpty()) {
            return getString(R.string.takePhoto)
        }

        return ""
    }

    /**
     * Launchers are registered here because AndroidX requires registerForActivityResult to run
     * before the fragment is started; registering later throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        goodsPhotoResultContract =
            registerForActivityResult(CameraPhotoContract()) { onGoodsPhotoResult(it) }
        goodsGalleryResultContract =
            registerForActivityResult(GalleryPhotoContract()) { onGoodsGalleryResult(it) }

        documentsPhotoResultContract =
            registerForActivityResult(CameraPhotoContract()) { onDocumentsPhotoResult(it) }
        documentsGalleryResultContract =
            registerForActivityResult(GalleryPhotoContract()) { onDocumentsGalleryResult(it) }
        scanDocumentContract =
            registerForActivityResult(ScannedDocumentPhotoContract()) { onScanDocumentResult(it) }
    }

    private fun onGoodsPhotoResult(result: PhotoResult) {
        goodsPhoto.handleResult(result)
    }

    private fun onGoodsGalleryResult(result: PhotoResult) {
        goodsPhoto.handleResult(result)
    }

    private fun onDocumentsPhotoResult(result: PhotoResult) {
        documentsPhoto.handleResult(result)
    }

    private fun onDocumentsGalleryResult(result: PhotoResult) {
        documentsPhoto.handleResult(result)
    }

    /**
     * Scanned documents go to the same widget as camera and gallery document photos.
     */
    private fun onScanDocumentResult(result: PhotoResult) {
        documentsPhoto.handleResult(result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogFacade.debug(TAG, "onViewCreated")
        // Needs onInitialize to have created both widgets already; otherwise the lateinit access
        // throws.
        goodsPhoto.setLaunchers(goodsPhotoResultContract, goodsGalleryResultContract)
        documentsPhoto.setLaunchers(
            documentsPhotoResultContract,
            documentsGalleryResultContract,
            scanDocumentContract
        )
    }

    /**
     * Launchers are cleared before super so the widgets drop them while the view is torn down;
     * onViewCreated gives them back for the next view.
     */
    override fun onDestroyView() {
        goodsPhoto.clearLaunchers()
        documentsPhoto.clearLaunchers()
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "DocumentsAndGoodsPage"
    }
}
