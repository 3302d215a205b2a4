/*
 * Defines the loading scenario of this group: it fixes the scenario type, lists its pages and
 * changes one summary row. PalletsLoadingItem replaces the europallets row of the summary builder
 * with the count followed by the localized pieces word. createSummaryData hands each set of
 * additional parameters to that builder.
 */
package com.fs.tms.ui.scenarios.siuda

import android.os.Bundle
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.AdditionalNoteInCmrPage
import com.fs.tms.ui.scenarios.pages.DamagePage
import com.fs.tms.ui.scenarios.pages.GoodsAreProtectedPage
import com.fs.tms.ui.scenarios.pages.PhotoPage
import com.fs.tms.ui.scenarios.pages.SelectPackagePage
import com.fs.tms.ui.scenarios.pages.WeightAndQuantityPage
import loadingItems.SummaryRowBuilder
import loadingItems.TitledValue

class SiudaLoading : BaseScenario() {

    /**
     * Keeps a reference to the scenario only to look up the pieces string.
     */
    private class PalletsLoadingItem(params: ChangeRouteEventStatusModel.Data.AdditionalParams, val loading: SiudaLoading) : SummaryRowBuilder(params) {
        override fun europalletsCountRow(): TitledValue {
            // With a europalletsCount of 12 the value reads 12 and then the pieces string,
            // separated by one space.
            return TitledValue(palletsQuantityLabel(),
                String.format("%d %s", params.europalletsCount, loading.getString(R.string.pieces)))
        }
    }

    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        return PalletsLoadingItem(additionalParams, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The type is set after super.onCreate returns, so code run inside the base onCreate does
        // not see SIUDA here.
        scenarioType = BaseScenario.ScenarioType.SIUDA
    }

    /**
     * Each read of pages builds new page instances. The photo page always gets true here, while
     * SiudaUnloading passes mEvent.citoDocuments.
     */
    override fun getPages(): Array<BasePage> = arrayOf(SiudaDocumentsLoadingPage(),WeightAndQuantityPage.newInstance(false), SelectPackagePage(),
            DamagePage(),
            GoodsAreProtectedPage.newInstance(),
            AdditionalNoteInCmrPage(),
            PhotoPage.create(true)
        )

    /**
     * Returns true unconditionally, without reading any event or page state.
     */
    fun supportsFastTrack(): Boolean = true
}
