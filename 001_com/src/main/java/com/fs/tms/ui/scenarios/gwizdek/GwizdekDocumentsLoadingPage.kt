/*
 * Offers five document choices for loading and shows a one-time reminder to write the CMR document
 * whenever CMR becomes selected.
 */
package com.fs.tms.ui.scenarios.gwizdek

import com.fs.activities.R
import com.fs.tms.ui.scenarios.pages.SelectDocumentsLoadingPage

internal class GwizdekDocumentsLoadingPage : SelectDocumentsLoadingPage() {

    /**
     * Set when the reminder is shown and cleared when CMR is deselected, so re-selecting CMR shows
     * it again.
     */
    private var cmrWarningShown = false

    override fun getDocumentOptions(): Array<String> =
        arrayOf(
            getString(R.string.cmr),
            getString(R.string.gwizdek_delivery),
            getString(R.string.gwizdek_weight_proof),
            getString(R.string.gwizdek_pallet_proof),
            getString(R.string.dokumentyCelne)
        )

    override fun onSelectionChanged(selectedDocuments: Array<String>?) {
        // A null selection, or one without the CMR entry, gives null and takes the reset branch.
        val selectedCmr = selectedDocuments?.firstOrNull { it == getString(R.string.cmr) }
        if (!selectedCmr.isNullOrEmpty()) {
            if (!cmrWarningShown) {
                cmrWarningShown = true
                okDialog(getString(R.string.write_cmr_document))
            }
        } else {
            cmrWarningShown = false
        }
    }
}
