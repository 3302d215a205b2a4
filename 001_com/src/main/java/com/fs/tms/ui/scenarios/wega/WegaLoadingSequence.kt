/*
 * Builds summary rows for loading by adding them in a fixed order: document types, vehicle count,
 * addMinderlandug, damage flag, description, photos, then the keys/windows and goods-protected
 * flags.
 */
package com.fs.tms.ui.scenarios.wega

import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import loadingItems.SummaryRowBuilder

class WegaLoadingSequence internal constructor(params: ChangeRouteEventStatusModel.Data.AdditionalParams) :
    SummaryRowBuilder(params) {
    override fun populateRows() {
        addDocTypes()
        addVehiclesCount()
        addMinderlandug()
        addGoodsDamaged()
        addDamageDescription()
        addPhotos()
        addProtectedKeysAndWindows()
        addGoodsProtected()
    }
}
