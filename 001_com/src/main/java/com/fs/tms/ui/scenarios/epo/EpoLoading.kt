/*
 * Defines the EPO loading scenario: it sets scenarioType to EPO on creation and returns six pages
 * in fixed order, from document selection through checks, weight and quantity (created with
 * false), to a closing information page.
 */
package com.fs.tms.ui.scenarios.epo

import android.os.Bundle
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.WeightAndQuantityPage

class EpoLoading : BaseScenario() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scenarioType = ScenarioType.EPO
    }

    override fun getPages(): Array<BasePage> {
        return arrayOf(
            EpoSelectDocumentsLoadingPage(),
            EpoLoadingWithInspectionPage(),
            EpoLoadingGoodsAreCheckedPage(),
            EpoLoadingGoodsAreProtectedPage(),
            WeightAndQuantityPage.newInstance(false),
            EpoLoadingCheckPage(),
        )
    }
}
