/*
 * Defines a loading scenario as four ordered pages; MaterialType2 looks up MaterialType1 at index
 * 0, so that page has to stay first.
 */
package com.fs.tms.ui.scenarios.abet

import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.CommentsPage
import com.fs.tms.ui.scenarios.pages.WeightAndQuantityPage

class AbetLoading : BaseScenario() {

    // region Configuration

    override fun getPages(): Array<BasePage> = arrayOf(
        MaterialType1(),
        MaterialType2(),
        WeightAndQuantityPage.newInstance(false),
        CommentsPage()
    )

    // endregion
}
