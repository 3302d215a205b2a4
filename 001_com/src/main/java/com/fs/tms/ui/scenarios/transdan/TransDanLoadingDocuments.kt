/*
 * Loading document picker offering five fixed document types; getMessage rejects an empty
 * selection with its own message before the checks of SelectDocumentsLoadingPage apply.
 */
package com.fs.tms.ui.scenarios.transdan

import com.fs.activities.R
import com.fs.tms.ui.scenarios.pages.SelectDocumentsLoadingPage

class TransDanLoadingDocuments : SelectDocumentsLoadingPage() {
    override fun getMessage(): String = if (selectedDocuments.isEmpty()) getString(R.string.makeSomeChoice) else super.getMessage()

    override fun getDocumentOptions(): Array<String> {
        return arrayOf(
            getString(R.string.cmr),
            getString(R.string.tmsDeliveryNote),
            getString(R.string.tmsExchangePalletProof),
            getString(R.string.tmsCustomDocuments),
            getString(R.string.tmsOtherDocument)
        )
    }
}
