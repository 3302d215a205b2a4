/*
 * Lists three document-type string resources for the documents page, and shows the checkVINNumbers
 * OK dialog whenever the page is hidden.
 */
package com.fs.tms.ui.scenarios.wega

import com.fs.activities.R
import com.fs.tms.ui.scenarios.pages.BaseDocumentsPage

class WegaDocumentsPage : BaseDocumentsPage() {

    override fun getDocumentTypes(): Array<Int> {
        return arrayOf(
            R.string.loadingLetter,
            R.string.cmr,
            R.string.customDocumentsEKR,
        )
    }

    override fun onPageHidden() {
        okDialog(R.string.checkVINNumbers)
    }
}
