/*
 * Builds the unloading summary by overriding only populateRows, which fixes both which rows appear
 * and their order.
 */
package com.fs.tms.ui.scenarios.foltrans

import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel.Data.AdditionalParams

import loadingItems.SummaryRowBuilder

internal class FoltransUnloadingController(params: AdditionalParams) : SummaryRowBuilder(params) {

    override fun populateRows() {
        addGoodsDamaged()
        addProtocol()
        addStampRecipient()
        addDocumentsNote()
        addPhotos()
        addKmFromLastUnloading()
        addWorkTimeTo()
        addDrivingTimeLeft()
    }
}
