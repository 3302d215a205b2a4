/*
 * Defines the Stando unloading scenario. It starts with its own unloading-type page, then reuses
 * the weight, CMR and photo pages from the JamoxExpol flow. The collected params are turned into a
 * StandoUnloadingStep summary that holds a reference back to this scenario.
 */
package com.fs.tms.ui.scenarios.stando

import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.jamoxexpol.JamoxExpolUnloadingCmrPage
import com.fs.tms.ui.scenarios.jamoxexpol.JamoxExpolUnloadingPhotoPage
import com.fs.tms.ui.scenarios.jamoxexpol.JamoxExpolUnloadingWeightPage

class StandoUnloading : BaseScenario() {
    override fun getPages(): Array<BasePage> = arrayOf(
        StandoUnloadingTypePage(),
        JamoxExpolUnloadingWeightPage(),
        JamoxExpolUnloadingCmrPage(),
        JamoxExpolUnloadingPhotoPage(),
    )

    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams) = StandoUnloadingStep(additionalParams, this)

}
