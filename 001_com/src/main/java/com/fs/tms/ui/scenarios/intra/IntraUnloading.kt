/*
 * Defines the intra unloading scenario as five pages in this order: two work safety pages, the
 * weight page, the CMR stamp page, then the page returned by PhotoPage.create(true).
 */
package com.fs.tms.ui.scenarios.intra

import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.PhotoPage
import com.fs.tms.ui.scenarios.pages.WorkSafetyAttentionPage
import com.fs.tms.ui.scenarios.pages.WorkSafetyPage

class IntraUnloading : BaseScenario() {

    override fun getPages(): Array<BasePage> {
        return arrayOf(WorkSafetyPage(),
                WorkSafetyAttentionPage(),
                IntraWeightPage(),
                IntraCmrStampPage(),
                PhotoPage.create(true))
    }

}
