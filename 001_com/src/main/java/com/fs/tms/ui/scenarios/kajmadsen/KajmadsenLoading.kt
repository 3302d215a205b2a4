package com.fs.tms.ui.scenarios.kajmadsen

import android.os.Bundle
import android.view.View
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.FreezeTempPage
import com.fs.tms.ui.scenarios.pages.GoodsAreProtectedPage
import com.fs.tms.ui.scenarios.pages.SelectDocumentsLoadingPage
import com.fs.tms.ui.scenarios.pages.WeightAndQuantityPage
import loadingItems.SummaryRowBuilder

/**
 * Loading flow whose inputs depend on mEvent.palletExchange: the weight page and the start-up
 * dialog both change with it.
 */
class KajmadsenLoading : BaseScenario() {

    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        return KajmadsenLoadingLabels(additionalParams, this)
    }

    /**
     * Rebuilt on each read. withBoxCount and withPallets are always opposite, so the weight page
     * asks for one of the two and never both.
     */
    override fun getPages(): Array<BasePage> = arrayOf(
            SelectDocumentsLoadingPage.create(true),
            WeightAndQuantityPage.newInstance(
                withQuantity = false,
                withBoxCount = !mEvent.palletExchange,
                withPallets = mEvent.palletExchange,
            ),
            FreezeTempPage(),
            GoodsAreProtectedPage.newInstance()
        )

    val canSubmit: Boolean
        get() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup on every view creation, so the exchange warning reappears when
        // the view is recreated.
        if (mEvent.palletExchange) {
            okDialog(getString(R.string.pallets_or_hooks_exchange_required))
        }
    }
}
