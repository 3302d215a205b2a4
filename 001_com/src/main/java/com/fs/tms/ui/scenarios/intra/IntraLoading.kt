/*
 * Defines the intra loading scenario as four pages in this order: two work safety pages, the CMR
 * presence and weight page, then the CMR alert page.
 */
package com.fs.tms.ui.scenarios.intra

import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.WorkSafetyAttentionPage
import com.fs.tms.ui.scenarios.pages.WorkSafetyPage

class IntraLoading : BaseScenario() {

    override fun getPages(): Array<BasePage> {
        return arrayOf(WorkSafetyPage(),
                WorkSafetyAttentionPage(),
                IntraLoadingCmrPage(),
                IntraCmrAlertPage())
    }

}
