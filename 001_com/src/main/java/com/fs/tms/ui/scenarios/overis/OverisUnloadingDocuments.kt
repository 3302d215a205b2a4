/*
 * Builds an unloading page that asks whether the receiver's stamp or signature is on the CMR. If
 * it is not, the page asks whether another document carries it and which ones. The first
 * question's no-layout holds the second question, whose yes-layout holds the document checklist.
 * The photo area inherited from PhotoPage is shown only once the CMR answer is yes or at least one
 * document is picked. Listeners reset dependent answers and photos when an earlier answer changes,
 * getMessage validates the combination, and applyParams writes the answers before the base page
 * adds its own.
 */
package com.fs.tms.ui.scenarios.overis

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.pages.PhotoPage
import com.fs.tms.ui.scenarios.widgets.CheckBoxGroup
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import selection.SelectionCallback

class OverisUnloadingDocuments : PhotoPage(), SelectionCallback<Array<String>> {
    /**
     * Checklist built from getDocumentOptions; this page is registered as its selection callback,
     * so onSelectionChanged follows every change.
     */
    private lateinit var cmrOptions: CheckBoxGroup
    private lateinit var isStampOrCMR: YesNoRadioView
    private lateinit var cmrOptionsLayout: LinearLayout
    private lateinit var isStampOrCRMOtherDocumentLayout: LinearLayout
    private lateinit var isStampOrCMROtherDocument: YesNoRadioView

    override fun onInitialize() {

        val layout = createLinearLayout()
        layout.addView(createLabel(getString(R.string.isStampOrSignatureOnCRM)))

        isStampOrCMR = createTextButtonEmpty()
        isStampOrCMR.yesRadioBtn.contentDescription = "stampOrCRMYes"
        isStampOrCMR.noRadioBtn.contentDescription = "stampOrCRMNo"

        layout.addView(isStampOrCMR)
        addContentView(layout)

        isStampOrCRMOtherDocumentLayout = createLinearLayout()
        isStampOrCRMOtherDocumentLayout.addView(createLabel(getString(R.string.hasSignatureOrStampOnDocument)))

        isStampOrCMROtherDocument = createTextButtonEmpty()
        isStampOrCMROtherDocument.yesRadioBtn.contentDescription = "stampOrCRMOtherYes"
        isStampOrCMROtherDocument.noRadioBtn.contentDescription = "stampOrCRMOtherNo"

        isStampOrCRMOtherDocumentLayout.addView(isStampOrCMROtherDocument)
        addContentView(isStampOrCRMOtherDocumentLayout)
        // Ties the second question to the no answer of the first; the checklist is tied the same
        // way to the yes answer of the second.
        isStampOrCMR.noLayout = isStampOrCRMOtherDocumentLayout

        // document choice, shown only when the other-document answer is yes
        cmrOptionsLayout = createLinearLayout()
        val cmrOptionsLabel = createLabel(getString(R.string.whichDocumentHasSignatureOrStamp))
        cmrOptionsLayout.addView(cmrOptionsLabel)

        cmrOptions = createSpinnerFromStrings(getDocumentOptions())
        cmrOptions.addListener(this)
        cmrOptionsLayout.addView(cmrOptions)
        addContentView(cmrOptionsLayout)
        isStampOrCMROtherDocument.yesLayout = cmrOptionsLayout

        // These arguments are assigned before super.onInitialize() so they are in place when the
        // base page's initialization runs.
        val bundle = Bundle()
        bundle.putBoolean("bundle_photo_required", true)
        bundle.putInt("bundle_photo_text", R.string.takePhotosOfSignedDocuments)
        bundle.putInt("bundle_photo_alert", R.string.takePhoto)
        arguments = bundle
        commentRequired = false
        super.onInitialize()

        // The photo area starts hidden; only a yes in onStampChanged or a non-empty checklist in
        // onSelectionChanged shows it again.
        setPhotoVisibility(View.GONE)

        setupListeners()
    }

    private fun setupListeners() {
        isStampOrCMR.setOnSelectionChangedListener { isYes ->
            onStampChanged(isYes)
        }

        isStampOrCMROtherDocument.setOnSelectionChangedListener { isYes ->
            updateCmrOptionsVisibility(isYes)
        }
    }

    private fun updateCmrOptionsVisibility(isYes: Boolean) {
        cmrOptionsLayout.visibility = if (isYes) View.VISIBLE else View.GONE
        // Answering no discards the document choice and any photos taken for it, so no earlier
        // evidence stays attached.
        if (!isYes) {
            cmrOptions.resetSelection()
            photo.clearPhotos()
            setPhotoVisibility(View.GONE)
        }
    }


    /**
     * A yes drops the whole other-document branch, including any stamped-document value already on
     * paramsBuilder. Either answer resets the checklist and photos. On yes, the title is rebuilt
     * from the now-empty selection, leaving only the photo prompt.
     */
    private fun onStampChanged(isYes: Boolean) {
        isStampOrCRMOtherDocumentLayout.visibility = if (isYes) View.GONE else View.VISIBLE
        if (isYes) {
            paramsBuilder?.setStampedDoc(null)
            cmrOptionsLayout.visibility = View.GONE
            isStampOrCMROtherDocument.clearSelection()
        }
        cmrOptions.resetSelection()
        if (isYes) showSelectedDocuments()
        photo.clearPhotos()
        setPhotoVisibility(if (isYes) View.VISIBLE else View.GONE)
    }

    /**
     * The stamped-document list is always read from the checklist; after a yes on the CMR question
     * it is empty, because onStampChanged reset it.
     */
    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setStampRecipient(this.isStampOrCMR.getAnswer())
        paramsBuilder.setStampedDoc(cmrOptions.getSelectedArray())
        super.applyParams(paramsBuilder)
    }

    /**
     * Checks run in a fixed order: a chosen document without photos is rejected first, and then
     * the CMR answer decides. For example, no on the CMR and no on the other document returns the
     * receiver-signature message and also clears the second answer, so it must be given again.
     */
    override fun getMessage(): String {
        if (this.isStampOrCMROtherDocument.isYesSelected) {
            if (!this.cmrOptions.isEmpty()) {
                if (photo.getPhotos().isEmpty()) {
                    return getString(R.string.takePhoto)
                } else {
                    return super.getMessage()
                }
            }
        }
        if (this.isStampOrCMR.isYesSelected) {
            return super.getMessage()
        } else if (!this.isStampOrCMR.isEmpty()) {
            if (this.isStampOrCMR.isNoSelected &&
                this.isStampOrCMROtherDocument.isEmpty()
            ) {
                return getString(R.string.fill_out_the_form)
            } else if (this.isStampOrCMR.isNoSelected &&
                this.isStampOrCMROtherDocument.isNoSelected
            ) {
                this.isStampOrCMROtherDocument.clearSelection()
                return getString(R.string.YouHaveToObtainReciverSign)
            } else if (this.isStampOrCMROtherDocument.isYesSelected) {
                if (this.cmrOptions.isEmpty()) {
                    return getString(R.string.makeSomeChoice)
                } else {
                    return ""
                }
            } else {
                return ""
            }
        } else {
            // Reached only when the CMR question has no answer yet.
            return getString(R.string.fill_out_the_form)
        }
    }

    /**
     * Example: selections A and B give the photo prompt, a blank line, then " A, B". A null
     * selection leaves only the prompt.
     */
    private fun showSelectedDocuments() {
        val selectedItems = cmrOptions.selected
            ?.joinToString(separator = ", ") ?: ""
        val message = getString(R.string.takePhotosOfSignedDocuments) + "\n\n " + selectedItems
        photo.setTitleText(message)
    }

    fun getDocumentOptions(): Array<String> {
        val options = arrayOf(
            getString(R.string.overisDeliveryNote),
            getString(R.string.frachtbrief),
            getString(R.string.lieferschein),
            getString(R.string.overisWz),
            getString(R.string.overisFvat),
            getString(R.string.overis_bordero),
        )
        return options
    }

    /**
     * The item argument is ignored and the group's own state is read instead; emptying the list
     * hides the photo area and clears photos, matching updateCmrOptionsVisibility.
     */
    override fun onSelectionChanged(item: Array<String>?) {
        if (!cmrOptions.isEmpty()) {
            showSelectedDocuments()
            setPhotoVisibility(View.VISIBLE)
        } else {
            setPhotoVisibility(View.GONE)
            photo.clearPhotos()
        }
    }
}
