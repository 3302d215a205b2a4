/*
 * Defines the loading scenario: its summary comes from TransDanLoadingSummary, which reads labels
 * through this scenario, and getPages lists the pages to run.
 */
package com.fs.tms.ui.scenarios.transdan

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.PhotoPage
import loadingItems.SummaryRowBuilder

class TransDanLoading : BaseScenario() {
	override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder = TransDanLoadingSummary(additionalParams, this)

	/**
	 * Pages run in this order. The photo page comes last and is built from mEvent.citoDocuments.
	 */
	override fun getPages(): Array<BasePage> {
		// mEvent is read each time getPages is called, so it must be set before then.
		return arrayOf(
			TransDanLoadingDocuments(),
			TransDanLoadingCargo(),
			TransDanLoadingGoodsControl(),
			TransDanLoadingSentService(),
			PhotoPage.create(mEvent.citoDocuments, R.string.photo_page_make_documentation)
		)
	}
}
