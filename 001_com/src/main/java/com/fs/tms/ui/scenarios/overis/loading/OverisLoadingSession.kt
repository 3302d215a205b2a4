/*
 * Summary builder for the loading scenario; populateRows adds rows in a fixed order: comment,
 * document types, customs documents, photos, weight, free LDM, then seal number.
 */
package com.fs.tms.ui.scenarios.overis.loading

import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import loadingItems.SummaryRowBuilder

class OverisLoadingSession(params: ChangeRouteEventStatusModel.Data.AdditionalParams) : SummaryRowBuilder(params) {
    override fun populateRows() {
        addComment()
        addDocTypes()
        addCustomsDocs()
        addPhotos()
        addWeight()
        addLdmsFree()
        addSealNumber()
    }
}
