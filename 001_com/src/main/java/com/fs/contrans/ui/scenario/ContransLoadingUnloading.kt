/*
 * Scenario made of a waiting-time page followed by the seal and container page. The getter builds
 * new page objects every time it is read.
 */
package com.fs.contrans.ui.scenario

import com.fs.contrans.ui.scenario.base.BasePage
import com.fs.contrans.ui.scenario.base.BaseScenarioFragment
import com.fs.tms.ui.scenarios.pages.WaitingTimePage

class ContransLoadingUnloading : BaseScenarioFragment() {
    override val pages: Array<BasePage>
        get() = arrayOf(WaitingTimePage(), SealAndContainerPage())
}
