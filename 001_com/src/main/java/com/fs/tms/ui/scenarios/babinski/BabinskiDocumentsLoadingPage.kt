/*
 * A loading page for choosing documents that requires the CMR option. Once the selection is valid,
 * it shows a pallet-stamp dialog when pallet proof is selected, then a documents-details dialog.
 * The chain runs from onSubmit, which calls the parent's submit when the last dialog is dismissed,
 * or from setLoading, which shows the same dialogs without submitting. The awaitingProofDialog
 * flag links the two paths.
 */
package com.fs.tms.ui.scenarios.babinski

import com.fs.activities.R
import com.fs.tms.ui.scenarios.pages.SelectDocumentsLoadingPage

class BabinskiDocumentsLoadingPage : SelectDocumentsLoadingPage() {

    // Skips the next setLoading call once the dialogs were started from onSubmit
    private var awaitingProofDialog: Boolean = false

    private fun showPalletProofStep(emitSubmit: Boolean) {
        if (selectedDocuments.contains(getString(R.string.gwizdek_pallet_proof))) {
            okDialog(R.string.change_pallet_stamp)
                ?.setOnDismissListener { showDocumentsDetailsStep(emitSubmit) }
        } else {
            showDocumentsDetailsStep(emitSubmit)
        }
    }

    /**
     * Submission happens only in this dismiss listener, so the page is not submitted until the
     * user has closed every dialog in the chain.
     */
    private fun showDocumentsDetailsStep(emitSubmit: Boolean) {
        okDialog(R.string.fill_in_documents_details)
            ?.setOnDismissListener {
                if (emitSubmit) {
                    super.onSubmit()
                }
            }
    }

    override fun getMessage(): String {
        if (!selectedDocuments.contains(getString(R.string.cmr)))
            return getString(R.string.mark_cmr_ownership)

        return super.getMessage()
    }

    /**
     * A valid selection defers submission to the dialog chain; an invalid one goes straight to the
     * parent's onSubmit.
     */
    override fun onSubmit() {
        if (getMessage().isEmpty()) {
            awaitingProofDialog = true
            showPalletProofStep(true)
        } else
            super.onSubmit()
    }

    override fun setLoading(isLoading: Boolean) {
        if (awaitingProofDialog) {
            awaitingProofDialog = false
            return
        }

        // Only an invalid selection passes the loading state to the parent; a valid one replays
        // the dialog chain without submitting.
        if (getMessage().isNotEmpty())
            super.setLoading(isLoading)
        else
            showPalletProofStep(false)
    }

    override fun getDocumentOptions(): Array<String> =
        arrayOf(
            getString(R.string.cmr),
            getString(R.string.gwizdek_delivery),
            getString(R.string.gwizdek_weight_proof),
            getString(R.string.gwizdek_pallet_proof),
            getString(R.string.dokumentyCelne)
        )
}
