/*
 * Supplies BaseDocumentsPage with four string resource IDs, in this order, as the Foltrans
 * document types.
 */
package com.fs.tms.ui.scenarios.foltrans

import com.fs.activities.R
import com.fs.tms.ui.scenarios.pages.BaseDocumentsPage

class FoltransDocumentsPage : BaseDocumentsPage() {
    override fun getDocumentTypes(): Array<Int> {
        return arrayOf(
            R.string.cmr,
            R.string.weight_document,
            R.string.foltrans_lieferschein,
            R.string.avizo
        )
    }
}
