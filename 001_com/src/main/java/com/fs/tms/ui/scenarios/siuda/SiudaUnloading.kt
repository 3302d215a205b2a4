package com.fs.tms.ui.scenarios.siuda

import android.os.Bundle
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.AdditionalNoteInCmrPage
import com.fs.tms.ui.scenarios.pages.DamagePage
import com.fs.tms.ui.scenarios.pages.PhotoPage
import com.fs.tms.ui.scenarios.pages.SelectDocumentsUnloadingPage
import com.fs.tms.ui.scenarios.pages.StampAndSignaturePage

class SiudaUnloading : BaseScenario() {

    /**
     * The photo page argument is read from mEvent.citoDocuments each time pages is read, because
     * the getter rebuilds every page.
     */
    override fun getPages(): Array<BasePage> = arrayOf(SelectDocumentsUnloadingPage(), DamagePage(), AdditionalNoteInCmrPage(), StampAndSignaturePage(),
            PhotoPage.create(mEvent.citoDocuments))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scenarioType = BaseScenario.ScenarioType.SIUDA
    }
}
