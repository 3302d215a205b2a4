/*
 * Builds the unloading summary from the collected params. It includes a europallet section only
 * when europalletsExchange is set, and takes the europallet comment label from the owning
 * ScenarioUnloading.
 */
package com.fs.tms.ui.scenarios.transcargo

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import loadingItems.SummaryRowBuilder

class ScenarioUnloadingStep(
    params: ChangeRouteEventStatusModel.Data.AdditionalParams,
    private val unloading: ScenarioUnloading
) : SummaryRowBuilder(params) {

    override fun populateRows() {
        addDocTypes()
        addWeight()
        // When europalletsExchange is null, the whole europallet block and both title rows are
        // left out, so the goods rows follow weight directly with no Other heading.
        if (params.europalletsExchange != null) {
            addTitleRow(unloading.getString(R.string.europallets))
            addEuropallets()
            // Exchange and comment come before count here, unlike the order in the loading
            // summary.
            addEuropalletsExchange()
            addEuropalletsComment()
            addEuropalletsCount()
            addEuropalletsDamaged()
            addEuropalletsDamagedCount()
            addEuropalletsIssuedReceipt()

            addTitleRow(unloading.getString(R.string.Other))
        }

        addGoodsDamaged()
        addDamageDescription()
        addProtocol()
        addGoodsProtected()
        addGoodsProtectedComment()
        addCmrNote()
        addStampRecipient()
        addStampRecipientWithDate()
        addPhotos()
    }

    override fun europalletsCommentLabel() = unloading.getString(R.string.europaletsNotReceivetComment)

}
