package com.fs.tms.ui.scenarios.kajmadsen

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.DamagePage
import com.fs.tms.ui.scenarios.pages.PhotoPage
import com.fs.tms.ui.scenarios.pages.StampAndSignaturePage
import com.fs.tms.ui.scenarios.pages.WeightAndQuantityPage
import loadingItems.SummaryRowBuilder

/**
 * Unloading flow that starts with damage and ends with stamp, signature and photos.
 */
class KajmadsenUnloading : BaseScenario() {

    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        return KajmadsenUnloadingLabels(additionalParams, this)
    }

    /**
     * withBoxCount is always false here, so the weight page only offers pallet exchange, and only when the
     * event asks for it. The extra string resource passes the unloaded-weight prompt.
     */
    override fun getPages(): Array<BasePage> = arrayOf(
            DamagePage(),
            WeightAndQuantityPage.newInstance(
                withQuantity = false,
                withBoxCount = false,
                withPallets = mEvent.palletExchange,
                R.string.enterWeightOfCargoWithColonUnloaded
            ),
            StampAndSignaturePage(),
            PhotoPage.create(mEvent.citoDocuments)
        )

    val canSubmit: Boolean
        get() = false
}
