/*
 * Unloading-entry scenario: the damage-and-stamp page comes first, then the document check page.
 * The summary shows goods damaged and the recipient stamp, labelled as date, signature and stamp.
 */
package com.fs.tms.ui.scenarios.enter

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import loadingItems.SummaryRowBuilder

class EnterUnloading : BaseScenario() {

    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams): SummaryRowBuilder {
        return object : SummaryRowBuilder(additionalParams) {
            override fun cmrConfirmedLabel(): String = getString(R.string.date_signature_stamp)

            override fun populateRows() {
                addGoodsDamaged()
                addStampRecipientWithDate()
            }
        }
    }

    /**
     * Creates new page instances on each call.
     */
    override fun getPages(): Array<BasePage> {
            return arrayOf(
                EnterUnloadingDamageStampPage(),
                EnterUnloadingDocumentCheckPage()
            )
        }
}
