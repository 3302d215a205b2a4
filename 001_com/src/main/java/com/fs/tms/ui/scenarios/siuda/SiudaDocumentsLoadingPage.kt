package com.fs.tms.ui.scenarios.siuda

import com.fs.activities.R
import com.fs.tms.ui.scenarios.pages.SelectDocumentsLoadingPage

class SiudaDocumentsLoadingPage : SelectDocumentsLoadingPage() {

    /**
     * Four fixed document types, with strSiudaOther from the parent page kept last.
     */
    override fun getDocumentOptions() = arrayOf(
        getString(R.string.cmr),
        getString(R.string.lieferschein),
        getString(R.string.parking_list),
        getString(R.string.delivery_note),
        strSiudaOther
    )

}
