/*
 * Defines a start-of-unloading scenario with a single control page and no summary. It also defines
 * hasConfirmationPage, which returns false.
 */
package com.fs.tms.ui.scenarios.wega

import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario

class WegaStartUnloading : BaseScenario() {

    override fun shouldShowSummary() = false
    fun hasConfirmationPage() = false

    override fun getPages(): Array<BasePage> = arrayOf(WegaStartUnloadingControlPage())
}
