/*
 * Runs the loading flow as document selection, weight and quantity, then goods protection. It
 * reports loading under control as always on.
 */
package com.fs.tms.ui.scenarios.zalvelin

import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.GoodsAreProtectedPage
import com.fs.tms.ui.scenarios.pages.SelectDocumentsLoadingPage
import com.fs.tms.ui.scenarios.pages.WeightAndQuantityPage

internal class ZalvelinLoading : BaseScenario() {
    fun hasLoadingUnderControl(): Boolean = true

    override fun getPages(): Array<BasePage> = arrayOf(
            SelectDocumentsLoadingPage(),
            WeightAndQuantityPage.newInstance(false),
            GoodsAreProtectedPage.newInstance()
        )
}
