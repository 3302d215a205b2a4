/*
 * Runs the unloading flow as a damage report, then stamp and signature, then a photo page built
 * from the event's citoDocuments.
 */
package com.fs.tms.ui.scenarios.zalvelin

import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.DamagePage
import com.fs.tms.ui.scenarios.pages.PhotoPage
import com.fs.tms.ui.scenarios.pages.StampAndSignaturePage

internal class ZalvelinUnloading : BaseScenario() {
    override fun getPages(): Array<BasePage> = arrayOf(
            DamagePage(),
            StampAndSignaturePage(),
            PhotoPage.create(mEvent.citoDocuments)
        )
}
