package com.fs.tms.ui.scenarios.slexpress

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.PhotoPage
import loadingItems.SummaryRowBuilder

class SLUnloadingA : BaseScenario() {

    /**
     * Each unloading step's summary row is built by SummaryAlertStep, which supplies this
     * scenario's alert text.
     */
    override fun createSummaryData(
        additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams
    ): SummaryRowBuilder {
        return SummaryAlertStep(additionalParams, this)
    }

    override fun getPages(): Array<BasePage> {
        // Page order is the capture order: first one seal photo, then a temperature printout
        // photo; both are required.
        return arrayOf(
            PhotoPage.create(
                true, R.string.sealPhotoMessage
            ),
            PhotoPage.create(
                true, R.string.tempPrintoutPhotoMessage
            )
        )
    }
}
