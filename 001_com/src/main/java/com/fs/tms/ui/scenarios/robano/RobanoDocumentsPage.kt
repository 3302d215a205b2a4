/*
 * Lets the driver mark which transport documents they have, photograph them and, in full mode, add
 * a note; the chosen types, all photos and the note go into the route event parameters. cmrOnly
 * decides in onInitialize and onCreate whether the print and other photo widgets, their launchers
 * and the note field exist at all. When it is true they stay null, and every use goes through a
 * null check. Launchers are registered in onCreate, attached to widgets in onViewCreated and
 * cleared in onDestroyView.
 */
package com.fs.tms.ui.scenarios.robano

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.fs.blobFiles.data.BlobFile
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.PhotoWidget
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import eu.zalvelin.fs.commons.logger.LogFacade
import photo.CameraPhotoContract
import photo.PhotoInput
import photo.ScannedDocumentPhotoContract

class RobanoDocumentsPage(
    private val cmrOnly: Boolean = false
) : BasePage() {

    companion object

    private lateinit var cmrPhoto: PhotoWidget
    /**
     * This stays null when cmrOnly is true, because onInitialize then creates only the CMR widget.
     */
    private var printPhoto: PhotoWidget? = null
    private var otherPhoto: PhotoWidget? = null
    private var documentsNote: ScenarioEditText? = null

    private lateinit var cmrPhotoResultContract: ActivityResultLauncher<PhotoInput>
    /**
     * A second CMR launcher for scanned documents; its results land in the same CMR widget as
     * those of the camera launcher.
     */
    private lateinit var scanDocumentContract: ActivityResultLauncher<PhotoInput>
    private var printResultContract: ActivityResultLauncher<PhotoInput>? = null
    private var otherResultContract: ActivityResultLauncher<PhotoInput>? = null

    /**
     * A type is listed only when its widget's checkbox is ticked. For example, CMR and Other
     * ticked gives the CMR and Other labels in that order, and widgets that were never created add
     * nothing.
     */
    private fun collectDocTypes(): List<String> {
        val docTypes = mutableListOf<String>()
        if (cmrPhoto.isUsePhotosChecked()) {
            docTypes.add(getString(R.string.cmr))
        }
        printPhoto.takeIf { it?.isUsePhotosChecked() == true }?.let {
            docTypes.add(getString(R.string.print_of_temp))
        }
        otherPhoto.takeIf { it?.isUsePhotosChecked() == true }?.let {
            docTypes.add(getString(R.string.Other))
        }
        return docTypes
    }

    /**
     * Photos are gathered from every existing widget whether or not its checkbox is ticked: CMR
     * first, then print, then other.
     */
    private fun collectPhotos(): List<BlobFile> {
        val photos = mutableListOf<BlobFile>()
        photos.addAll(cmrPhoto.getPhotos())
        printPhoto?.let { photos.addAll(it.getPhotos()) }
        otherPhoto?.let { photos.addAll(it.getPhotos()) }
        return photos
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.addPhotos(identity, collectPhotos())
        // Sends null as the note when cmrOnly is true, since no note field was created.
        paramsBuilder.setDocumentsNote(documentsNote?.getNullableValue())
        paramsBuilder.setDocTypes(collectDocTypes().toTypedArray())
    }

    override fun getMessage(): String {
        // The type check comes first, so a page with nothing ticked asks for a document choice.
        // After that the CMR photo is still required even if only another box is ticked.
        if (collectDocTypes().isEmpty()) return getString(R.string.select_one_document)
        if (cmrPhoto.isEmpty()) return getString(R.string.take_photo_cmr)
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cmrPhotoResultContract = registerForActivityResult(CameraPhotoContract()) {
            cmrPhoto.handleResult(it)
        }
        scanDocumentContract = registerForActivityResult(ScannedDocumentPhotoContract()) {
            cmrPhoto.handleResult(it)
        }
        // This matches the condition in onInitialize, so launchers are registered for exactly the
        // widgets that get created.
        if (!cmrOnly) {
            printResultContract = registerForActivityResult(CameraPhotoContract()) {
                printPhoto?.handleResult(it)
            }
            otherResultContract = registerForActivityResult(CameraPhotoContract()) {
                otherPhoto?.handleResult(it)
            }
        }
    }

    override fun onDestroyView() {
        cmrPhoto.clearLaunchers()
        printPhoto?.clearLaunchers()
        otherPhoto?.clearLaunchers()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogFacade.debug("RobanoDocumentsPage", "onViewCreated")
        cmrPhoto.setLaunchers(cmrPhotoResultContract, scanDocumentContract)
        printResultContract?.let { printPhoto?.setLaunchers(it) }
        otherResultContract?.let { otherPhoto?.setLaunchers(it) }

    }


    override fun onInitialize() {
        cmrPhoto = createPhoto(
            title = getString(R.string.photo_cmr_with_date_time),
            showCheckBox = true
        )
        if (!cmrOnly) {
            printPhoto = createPhoto(
                title = getString(R.string.print_of_temp),
                showCheckBox = true,
                isRequired = false
            )

            otherPhoto = createPhoto(
                title = getString(R.string.Other),
                showCheckBox = true,
                isRequired = false
            )

            documentsNote = createField()

            addViews(
                createLabel(R.string.WhatDocumentsYouHave),
                cmrPhoto,
                printPhoto!!,
                otherPhoto!!,
                createLabel(R.string.recipient_name),
                documentsNote!!
            )
        } else
            addViews(
                createLabel(R.string.WhatDocumentsYouHave),
                cmrPhoto,
            )
    }

}
