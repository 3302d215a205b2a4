/*
 * Limits the base documents page to two document types, CMR and Other, and both Matex flows use
 * it.
 */
package com.fs.tms.ui.scenarios.matex

import com.fs.activities.R
import com.fs.tms.ui.scenarios.pages.BaseDocumentsPage

class MatexDocumentsPage : BaseDocumentsPage() {

    override fun getDocumentTypes(): Array<Int> =
        arrayOf(
            R.string.cmr,
            R.string.Other,
        )
}
