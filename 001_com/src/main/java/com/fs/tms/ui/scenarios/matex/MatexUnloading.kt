/*
 * Matex unloading runs three pages in order: the CMR stamp and signature, the document types, then
 * the photos. It keeps the base summary data, since createSummaryData is not overridden.
 */
package com.fs.tms.ui.scenarios.matex

import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario

class MatexUnloading : BaseScenario() {
    override fun getPages(): Array<BasePage> = arrayOf(
            MatexUnloading1Page(),
            MatexDocumentsPage(),
            MatexPhotosPage(),
        )
}
