/*
 * Defines an end-of-unloading scenario that runs the control, CMR-confirmation and
 * unloading-damage pages in that order.
 */
package com.fs.tms.ui.scenarios.wega

import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario

class WegaEndUnloading : BaseScenario() {

    override fun getPages(): Array<BasePage> = arrayOf(WegaControlPage(), WegaCmrConfirmedPage(), WegaUnloadingDamagePage())
}
