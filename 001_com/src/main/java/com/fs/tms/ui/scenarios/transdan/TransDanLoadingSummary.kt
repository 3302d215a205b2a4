/*
 * Supplies the localized labels that SummaryRowBuilder uses for the loading summary rows,
 * resolving each one through the owning TransDanLoading scenario rather than through a Context of
 * its own.
 */
package com.fs.tms.ui.scenarios.transdan

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import loadingItems.SummaryRowBuilder

class TransDanLoadingSummary (params: ChangeRouteEventStatusModel.Data.AdditionalParams, private val loading: TransDanLoading) : SummaryRowBuilder(params) {

	/**
	 * Several labels reuse the question texts from the pages, such as AreGoodsProtected and
	 * isCargoDamageVisible, so the summary rows carry the same wording the user answered.
	 */
	override fun additionalNoteToProtectedGoodsLabel(): String = loading.getString(R.string.AreGoodsProtected)

	override fun photosCountLabel(): String = loading.getString(R.string.summary_photos)

	override fun sentMonitoredLabel(): String = loading.getString(R.string.sentMonitoredSummary)

	override fun loadingUnderInspectionLabel(): String = loading.getString(R.string.summary_loading_under_control)

	override fun unloadLateLabel(): String = loading.getString(R.string.unloadLateSummary)

	override fun weightLabel(): String = loading.getString(R.string.summary_loading_weight)

	override fun countLabel2(): String = loading.getString(R.string.pallets_count)

	override fun listOfDocumentsLabel(): String = loading.getString(R.string.WhatDocumentsYouHave)

	override fun goodsAreCheckedLabel(): String = loading.getString(R.string.GoodsAreChecked)

	override fun goodIsDamagedLabel(): String = loading.getString(R.string.isCargoDamageVisible)
}
